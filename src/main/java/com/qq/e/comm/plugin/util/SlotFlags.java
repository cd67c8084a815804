/*
 * Builds integer bit masks describing what a placement, a user or an ad request supports, by
 * OR-ing fixed bits onto a base value according to config switches and capability checks.
 * computePlacementFlags is the shared base, which computeUserFlags and computeFlags each extend
 * with their own bits. isExcludedType loads a list of type ids from config once into a static set
 * and combines it with a fixed group of ad types.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.env.ContextChecker;
import com.qq.e.comm.plugin.intersitial3.InterstitialChecker;
import com.qq.e.comm.plugin.splash.SplashChecker;

import java.util.HashSet;

public class SlotFlags {
    public static HashSet<Integer> excludedTypeIds;

    public static int computePlacementFlags(String placementId) {
        // 60 sets bits 4, 8, 16 and 32; 188 is the same plus bit 128, used when the placement
        // switch is on.
        int flags = 60;
        if (isSwitchEnabled(placementId)) {
            flags = 188;
        }
        // Bits 512 and 1024 here, and 8192 and 16384 below, are set unconditionally.
        flags |= 512 | 1024;
        if (InterstitialChecker.isEnabled(placementId)) {
            flags |= 4096;
        }
        flags |= 8192 | 16384;
        if (DeviceInfo.isSupported(true)) {
            flags |= 32768;
        }
        if (ContextChecker.isSupported(AdEnvironment.getInstance().getContext())) {
            flags |= 65536;
        }
        return flags;
    }

    public static int computeUserFlags(String placementId) {
        int flags = computePlacementFlags(placementId);
        // Bit 1 marks one particular app mode; bit 64 is then always set, so user flags always
        // carry it.
        if (Base64DecryptUtils.decrypt(new byte[0],169).equals(AdEnvironment.getInstance().getAppInfo().getMode())) {
            flags |= 1;
        }
        flags |= 64;
        if (hasExtraUserData()) {
            flags |= 2048;
        }
        return flags;
    }

    public static boolean isSwitchEnabled(String placementId) {
        // With a default of 1, the switch counts as on unless the placement config sets another
        // value.
        return AdEnvironment.getInstance().getConfig().getPlacementInt(HexDecryptUtils.decrypt(new byte[0],81), placementId, 1) == 1;
    }

    public static boolean hasExtraUserData() {
        // A missing key gives null, which never equals the compared string, so absence counts as
        // having extra data; a non-String value under this key makes the cast throw.
        String value = (String) GlobalSetting.getExtraUserData().get(HexDecryptUtils.decrypt(new byte[0],24));
        return !Base64DecryptUtils.decrypt(new byte[0],82).equals(value);
    }

    public static boolean isExcludedType(int adTypeId) {
        // The set is built only once and cached even if parsing fails partway: ids parsed before a
        // bad entry stay, later ones are lost, and config changes afterwards are not picked up.
        if (SlotFlags.excludedTypeIds == null) {
            SlotFlags.excludedTypeIds = new HashSet<Integer>();
            try {
                String []  array = AdEnvironment.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[0],108),
                        HexDecryptUtils.decrypt(new byte[0],176)).split(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[0], 151));
                int length = array.length;
                int index = 0;
                while (index < length) {
                    String typeId = array[index];
                    SlotFlags.excludedTypeIds.add(Integer.parseInt(typeId));
                    index++;
                }
            }catch (Exception e) {
                Logger.log(e.getMessage(),e);
            }
        }
        // Besides the configured ids, six fixed ad types always count as excluded; the isEmpty
        // test only skips the set lookup.
        if ((!SlotFlags.excludedTypeIds.isEmpty() && SlotFlags.excludedTypeIds.contains(adTypeId)) || adTypeId == AdType.EXPRESS2.getId() || adTypeId == AdType.NATIVEUNIFIEDAD.getId() || adTypeId == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getId() || adTypeId == AdType.INTERSTITIAL3_FULL.getId() || adTypeId == AdType.REWARDVIDEOAD.getId() || adTypeId == AdType.REWARDVIDEOAD2.getId()) {
        return true;
    }
        return false;
    }

    /****
     *
     * @param adRequest 广告请求
     * @return 广告请求的标志位
     */
    public static int computeFlags(AdRequest adRequest) {
        int computePlacementFlags = computePlacementFlags(adRequest.getPlacementId());
        // forced matters only while the outer setting (default 1) equals 1; bit 1 is then set
        // either by force or when the app mode matches.
        boolean forced = 1 == AdEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0],99), 0);
        if (AdEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0],152), 1) == 1) {
            if (forced) {
                computePlacementFlags |= 1;
            } else {
                String mode = AdEnvironment.getInstance().getAppInfo().getMode();
                if (HexDecryptUtils.decrypt(new byte[0],80).equals(mode)) {
                    computePlacementFlags |= 1;
                }
            }
        }
        if (adRequest.isFlagged()) {
            computePlacementFlags |= 2;
        }
        if (isExcludedType(adRequest.getAdTypeId())) {
            computePlacementFlags |= 64;
        }
        // Bit 2048 is added only for requests that the splash checker matches and that also have
        // extra user data.
        return (SplashChecker.matches(adRequest) && hasExtraUserData()) ? computePlacementFlags | 2048 : computePlacementFlags;
    }
}
