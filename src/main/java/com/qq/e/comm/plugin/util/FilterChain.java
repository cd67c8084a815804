/*
 * Decides whether an ad may be used by running it through a fixed, ordered list of filters, each
 * returning true to let it pass. The static block fills the shared list once, at class load.
 * passesAll walks the list in that order and stops at the first filter that refuses. The order
 * matters: the later filters call getMeta() without a null check, so the non-null filter must stay
 * first. Several filters read per-placement integer settings from the environment config and skip
 * their own check when that setting says so.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.data.AdMeta;
import com.qq.e.comm.plugin.packages.PackageRegistry;
import com.qq.e.comm.plugin.packages.PackageReporter;

import java.util.ArrayList;
import java.util.List;

public class FilterChain {

    public static final String tag = HexDecryptUtils.decrypt(new byte[0],36);

    /**
     * Public and mutable, so any filter added here later is also checked by passesAll, after the
     * four built-in ones.
     */
    public static final List<Filter> filters = new ArrayList();
    static {
        filters.add(new NonNullFilter());
        filters.add(new TimeWindowFilter());
        filters.add(new LandingFilter());
        filters.add(new PackageFilter());
    }

    public static String getTag() {
        return tag;
    }

    /**
     * An empty list yields true; the loop short-circuits, so once a filter refuses, no later
     * filter runs.
     */
    public static boolean passesAll(AdInfo adInfo) {
        //使用foreach循环来遍历list集合
        for(Filter filter:filters){
            if(!filter.accept(adInfo)){
                return false;
            }
        }
        return true;
    }

    public interface Filter {
        boolean accept(AdInfo adInfo);
    }

    // ①检查非空
    public static class NonNullFilter implements Filter {

        @Override
        public boolean accept(AdInfo adInfo) {
            return adInfo.getMeta() != null;
        }
    }

    // ②检查当前值是否在最小值与最大值之间
    public static class TimeWindowFilter implements Filter {

        @Override
        public boolean accept(AdInfo adInfo) {
            // The check runs only when this placement setting is non-zero; with the default of 0,
            // every ad passes.
            if (0 != AdEnvironment.getInstance().getConfig().getPlacementInt(Base64DecryptUtils.decrypt(new byte[0],133),adInfo.getPlacementId(), 0)) {
                //获取最大值、最小值和当前值
                AdMeta window = adInfo.getMeta();
                int max = window.getMax();
                int min = window.getMin();
                int cur = AdEnvironment.getInstance().getVersionInfo().getVersion();
                // A max of zero or below means no upper bound, while min is always enforced; e.g.
                // min 100, max 0 and version 150 passes, but version 90 fails.
                if (cur < min || (max > 0 && cur > max)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class LandingFilter implements Filter {

        @Override
        public boolean accept(AdInfo adInfo) {
            // This setting defaults to 0, so unless it is configured for the placement, this
            // filter lets everything through.
            if (0 == AdEnvironment.getInstance().getConfig().getPlacementInt(HexDecryptUtils.decrypt(new byte[0],205), adInfo.getPlacementId(), 0)) {
                //直接忽略不进行该校验
                return true;
            }
            // Ads without the check flag, or that are not landing-page ads, pass unchanged.
            if (!adInfo.getMeta().isCheckEnabled()
                    || !(adInfo instanceof com.qq.e.comm.plugin.landing.LandingAdInfo)) {
                return true;
            }
            com.qq.e.comm.plugin.landing.LandingAdInfo landingAdInfo = (com.qq.e.comm.plugin.landing.LandingAdInfo) adInfo;
            String landingPageUrl = landingAdInfo.getLandingUrl();
            if (TextUtils.isEmpty(landingPageUrl)) {
                return false;
            }
            String landingPageType = landingAdInfo.getLandingType();
            int currentAdType = landingAdInfo.getTypeCode();
            // This is true when the package is not marked, so an unmarked package leads to
            // rejection below.
            boolean isReYunPackageName = !landingAdInfo.isPackageMarked();
            boolean isHL = AdRequestUtil.isInstallableAd(landingAdInfo.getApp());
            boolean isOuterApp = landingAdInfo.getApp() != null && landingAdInfo.getApp().isOuterApp();
            Logger.log(tag, Base64DecryptUtils.decrypt(new byte[0],134)
                    + landingPageUrl
                    + HexDecryptUtils.decrypt(new byte[0],32)
                    + currentAdType
                    + HexDecryptUtils.decrypt(new byte[0],194)
                    + landingPageType
                    + Base64DecryptUtils.decrypt(new byte[0],187)
                    + isReYunPackageName
                    + Base64DecryptUtils.decrypt(new byte[0],5)
                    + isHL);
            // 只有类型为30或1000且其余条件都不满足时才通过
            if ((currentAdType != 30 && currentAdType != 1000)
                    || !TextUtils.isEmpty(landingPageType)
                    || isReYunPackageName
                    || isHL
                    || isOuterApp) {
                return false;
            }
            return true;
        }
    }

    public static class PackageFilter implements Filter {

        @Override
        public boolean accept(AdInfo adInfo) {
            // Unlike the other filters, this setting defaults to 1, so the package check runs
            // unless the placement turns it off with 0.
            if (0
                    == AdEnvironment.getInstance().getConfig().getPlacementInt(HexDecryptUtils.decrypt(new byte[0],73), adInfo.getPlacementId(), 1)) {
                return true;
            }
            AdMeta window = adInfo.getMeta();
            String packageName = window.getPackageName();
            // A non-empty package name decides alone: it passes unless it equals one fixed value,
            // and no report is sent.
            if (!TextUtils.isEmpty(packageName)) {
                return !Base64DecryptUtils.decrypt(new byte[0],69).equals(packageName);
            }
            boolean b = false;
            // A report with code 0 goes out before the registry lookup, and one with code 1 only
            // when the lookup finds nothing, so a rejected ad produces both reports.
            PackageReporter.report(0, adInfo.getAdType(), window);
            if (PackageRegistry.getInstance().find(window) != null) {
                b = true;
            }
            if (b) {
                return true;
            }
            PackageReporter.report(1, adInfo.getAdType(), window);
            return false;
        }
    }

}
