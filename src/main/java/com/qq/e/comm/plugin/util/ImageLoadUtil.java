/*
 * Picks ad logo and icon images and loads them into ImageViews, reading settings through the
 * environment's ConfigManager. buildLogoUrl chooses a config key and a fallback value from the ad
 * type and dark mode. The loadLogo overloads pass that result to the shared ImageLoader singleton.
 * loadImageByStyle either loads a fixed address or decodes built-in image data. A per-position
 * config switch check and two dp-to-pixel helpers complete the class.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.core.config.ConfigManager;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.imageloader.ImageLoader;

/**
 * 广告图片加载工具类
 *
 */
public class ImageLoadUtil {

    /**
     * 判断广告信息对应的配置开关是否开启
     *
     * @param adInfo 广告详情信息
     * @return 配置值为 1 时返回 true
     */
    public static boolean isUrlValid(AdInfo adInfo) {

        // A null ad or an empty URL returns false before any config lookup is made.
        if (adInfo == null || TextUtils.isEmpty(adInfo.getUrl())) {
            return false;
        }
        ConfigManager configManager = AdEnvironment.getInstance().getConfigManager();
        String json = adInfo.getPosId();
        // The int setting is read under a fixed key scoped by the ad's position id, with a default
        // of 0. Only an explicit value of 1 gives true, so an unset position is treated as off.
        return configManager.getInt(
                HexDecryptUtils.decrypt(new byte[]{}, 142), json, 0) == 1;
    }

    /**
     * 获取广告Logo显示地址
     *
     * @param adType 广告类型
     * @param isDark 是否是暗色模式
     * @return 返回Logo地址
     */
    public static String buildLogoUrl(AdType adType, boolean isDark) {

        String destFile;
        String defaultValue;
        // Four full-screen and reward ad types share one key prefix and light-mode fallback; every
        // other type takes the default branch. Both branches use the same dark-mode fallback.
        switch (adType) {
            case INTERSTITIAL3_FULL:
            case REWARDVIDEOAD2:
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
            case REWARDVIDEOAD:
                destFile = HexDecryptUtils.decrypt(new byte[]{}, 147);
                if (isDark) {
                    defaultValue = HexDecryptUtils.decrypt(new byte[]{}, 13);
                } else {
                    defaultValue = HexDecryptUtils.decrypt(new byte[]{}, 252);
                }
                break;
            default:
                destFile = Base64DecryptUtils.decrypt(new byte[]{}, 207);
                if (isDark) {
                    defaultValue = HexDecryptUtils.decrypt(new byte[]{}, 13);
                } else {
                    defaultValue = HexDecryptUtils.decrypt(new byte[]{}, 190);
                }
                break;
        }
        // The key is the type prefix plus a common suffix, and dark mode appends one more suffix.
        // Light and dark logos are therefore configured separately, and a configured value
        // overrides the type-based fallback.
        String logoLocation = destFile + Base64DecryptUtils.decrypt(new byte[]{}, 186);
        if (isDark) {
            logoLocation = logoLocation + Base64DecryptUtils.decrypt(new byte[]{}, 12);
        }

        return AdEnvironment.getInstance().getConfigManager().getString(logoLocation, defaultValue);
    }

    public static void loadLogo(ImageView tx) {
        loadLogo(tx, false);
    }

    /**
     * 按类型加载图标
     *
     * @param tx   显示ImageView
     * @param type 图标加载类型: 2 直接解码内置图片，其余通过图片加载器加载
     * @param dark 是否是暗色模式
     */
    public static void loadImageByStyle(ImageView tx, int type, boolean dark) {

        if (tx == null) {
            return;
        }
        // Any type other than 2 goes through ImageLoader. Only type 1 honours dark mode; every
        // other type loads the light-mode address.
        if (2 != type) {
            // 使用其他策略
            String destFile;
            if (1 == type) {
                destFile = dark ? HexDecryptUtils.decrypt(new byte[]{}, 220) : HexDecryptUtils.decrypt(new byte[]{}, 26);
            } else { // 默认策略
                destFile = HexDecryptUtils.decrypt(new byte[]{}, 26);
            }
            ImageLoader.getInstance().load(
                    destFile, tx);
            return;
        }

        // 内置图片数据直接解码为 Bitmap
        final String imageData = Base64DecryptUtils.decrypt(new byte[]{}, 249);
        // Type 2 decodes the embedded data on the calling thread and sets the bitmap directly,
        // bypassing the loader.
        Bitmap bitmap = ImageUtils.decodeBitmap(imageData);
        tx.setImageBitmap(bitmap);

    }
    public static void loadLogo(ImageView tx, AdType adType) {
        loadLogo(tx, adType, false);
    }

    public static void loadLogo(ImageView tx, AdType adType, boolean isDark) {
        String logoLocation = buildLogoUrl(adType, isDark);
        // The load is skipped when there is no view, or when both the config value and the
        // fallback are empty.
        if (tx != null && !TextUtils.isEmpty(logoLocation)) {
            ImageLoader.getInstance().load(logoLocation, tx);
        }
    }

    public static void loadLogo(ImageView tx, boolean isDark) {
        // NATIVEUNIFIEDAD always lands in buildLogoUrl's default branch.
        String logoLocation = buildLogoUrl(AdType.NATIVEUNIFIEDAD, isDark);
        ImageLoader.getInstance().load(logoLocation, tx);

    }

    public static int getDefaultTimeout() {
        // Converts 15 dp to pixels using the environment context.
        return DeviceUtils
                .dp2px(AdEnvironment.getInstance().getContext(), 15);
    }

    public static int getDefaultRetryCount() {
        // Converts 44 dp to pixels using the environment context.
        return DeviceUtils
                .dp2px(AdEnvironment.getInstance().getContext(), 44);
    }

}
