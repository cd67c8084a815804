/*
 * Loads, shows and removes bottom-anchored banner ads through the Xiaomi mediation SDK, keeping
 * each banner's SDK object, container layout and pending AdInfo in sparse arrays keyed by the
 * AdInfo id. loadConfig must run first, because it sets the width that createBanner sizes every
 * banner from. requestBanner defers createBanner to the main thread. createBanner builds the
 * container and config, starts an asynchronous load and stores the banner and layout. A successful
 * load while the AdInfo is still loading goes to showAd, which relays click, show, render-failure
 * and dismiss events back to that AdInfo.
 */
package ad.splash;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import ads.sdk.core.AdSdkManager;
import app.asset.loader.DeviceInfoUtils2;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.asset.loader.ScreenSize;
import app.toast.AdViewUtil;
import app.toast.DensityUtils;
import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;
import sdk.report.stats.StatsReporter;

import java.util.List;

public class BannerAdManager {

    /**
     * Shorter screen side set by loadConfig and converted with dpToPx, so it is treated as dp; it
     * stays 0 until loadConfig runs.
     */
    public int adWidth;

    /**
     * Entries are written by createBanner. A second banner for the same id replaces the first.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    public SparseArray<FrameLayout> bannerLayouts = new SparseArray<>();
    /**
     * Filled only by cacheBanner and read then cleared in onAdShow, so it holds AdInfos waiting
     * for the next shown ad with a matching id.
     */
    public SparseArray<AdInfo> callbacks = new SparseArray<>();

    /**
     * Delay in milliseconds before requestBanner runs createBanner; the default 0 still posts
     * asynchronously.
     */
    public int loadDelay = 0;

    /**
     * Keeps the smaller screen dimension so the width fits either orientation, e.g. 1080x2340 and
     * 2340x1080 both give 1080. The ids are not read, and the result is true in every case.
     */
    public boolean loadConfig(String... placeIds) {
        ScreenSize dm = DeviceInfoUtils2.getScreenSize(AdSdkManager.getInstance().getApplication());
        adWidth = dm.getWidth();
        int tmpAdWidth = dm.getHeight();
        adWidth = adWidth > tmpAdWidth ? tmpAdWidth : adWidth;

        boolean result = true;

        return result;
    }

    /**
     * Without an Activity it reports an error and returns before anything is stored, so no banner
     * or layout exists for that id.
     */
    public void createBanner(final AdInfo adInfo, ViewTracker tracker){
        Activity container = tracker.getActivity();
        if(container == null){
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 134));
            adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 243), "", "");
            return;
        }
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 75));
        // View size example: adWidth 360 dp at density 3 gives viewWidth 1080 px, and 1080*54/360
        // gives viewHeight 162 px; integer division drops any remainder.
        MMAdConfig adConfig = new MMAdConfig();
        FrameLayout bannerContainerLayout = new FrameLayout(container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Full width and wrapped height, pinned to the bottom centre of whatever parent the SDK
        // attaches it to.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        bannerContainerLayout.setLayoutParams(params);

        // Clicks are tracked on the container, so they count wherever the SDK draws inside it.
        tracker.trackClick(bannerContainerLayout, Base64DecryptUtils.decrypt(new byte[]{}, 35));

        //支持deeplink
        adConfig.supportDeeplink = true;
        //设置要下载banner的图片的宽度
        adConfig.imageWidth = 640;
        //设置要下载banner的图片的高度
        adConfig.imageHeight = 100;
        //设置广告显示的宽度
        adConfig.viewWidth = DensityUtils.dpToPx(container, adWidth);
        //设置广告显示的高度，按宽度 54:360 的比例计算
        adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
        //设置banner广告的容器
        adConfig.setBannerContainer(bannerContainerLayout);
        //设置banner所在的Activity
        adConfig.setBannerActivity(container);

        //创建广告
        MMAdBanner adBanner = new MMAdBanner(container, adInfo.getAdId());
        // onCreate is called on the banner before load, in that order.
        adBanner.onCreate();

        // The load is asynchronous, so the banner and layout are stored below before either
        // callback can run.
        adBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // Joins error code, external code and message into one trace line; the report
                // below passes the code on its own.
                final String errorDesc = Base64DecryptUtils.decrypt(new byte[]{}, 157) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 90)
                        + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 171) + error.errorMessage;
                LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 6), errorDesc);
                adInfo.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 128), "", "" + error.errorCode, HexDecryptUtils.decrypt(new byte[]{}, 190) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 63) + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // onLoadFinished runs before the state check, whatever the list holds.
                adInfo.onLoadFinished();
                // An AdInfo no longer in STATE_LOADING is reported as an error instead of being
                // shown.
                if (adInfo.getState() == AdInfo.STATE_LOADING) {
                    if (list != null && list.size() > 0) {
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 19));
                        // Only the first ad is shown; any further ads in the list are ignored.
                        showAd(adInfo, list.get(0));
                    } else {
                        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 2));
                        adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 211), "", "");
                    }
                } else{
                    adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 162), "", "");
                }
            }
        });

        // Keyed by the AdInfo id, so removeBanner and cacheBanner find these entries later.
        banners.put(adInfo.getId(), adBanner);
        bannerLayouts.put(adInfo.getId(), bannerContainerLayout);
    }

    public void requestBanner(final AdInfo adInfo, final ViewTracker tracker){
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 156));
        // createBanner builds views, so it is posted to MainThread and runs after loadDelay ms.
        MainThread.postDelayed2(new Runnable(){
            @Override
            public void run() {
                createBanner(adInfo, tracker);
            }
        }, loadDelay);
    }

    public void removeBanner(AdInfo adInfo){
        try {
            // A null adInfo throws here; the catch below swallows it, as it does any other
            // exception.
            int id = adInfo.getId();
            banners.remove(id);
            FrameLayout bannerLayout = bannerLayouts.get(id);
            if(bannerLayout != null) {
                AdViewUtil.removeFromParent(bannerLayout);
                bannerLayouts.remove(id);
            }
            // Unlike removeAllBanners, this also drops the pending callbacks entry for the id.
            callbacks.remove(id);
        } catch(Exception e){
        }
    }

    public void removeAllBanners(){
        // iterate from the end so that removing entries does not skip any
        for(int i = banners.size() - 1; i >= 0; i--){
            // Layouts whose id has no banner entry are left in place, and callbacks is not
            // touched.
            final int id = banners.keyAt(i);

            banners.remove(id);
            FrameLayout bannerLayout = bannerLayouts.get(id);
            if(bannerLayout != null) {
                AdViewUtil.removeFromParent(bannerLayout);
                bannerLayouts.remove(id);
            }
        }
    }

    public final void showAd(final AdInfo adInfo, MMBannerAd mmBannerAd){
        mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 178));
                adInfo.onClick();
            }

            @Override
            public void onAdShow() {
                // Order is onShowStart, the stats report, re-caching of pending AdInfos, then
                // onShowEnd.
                adInfo.onShowStart();
                StatsReporter.reportAdInfo(adInfo);

                for(int i = 0; i < callbacks.size(); i++){
                    int key = callbacks.keyAt(i);
                    AdInfo adInfoTemp = callbacks.get(key);
                    // cacheBanner puts back under the same key, so the array size does not change
                    // during this loop.
                    if(adInfoTemp.getId() == adInfo.getId()){
                        String log = HexDecryptUtils.decrypt(new byte[]{}, 242) + key;
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 188), log);
                        cacheBanner(adInfoTemp);
                    }
                }
                // Cleared after the loop, so each pending entry is handled by at most one show,
                // and entries with other ids are dropped.
                callbacks.clear();

                adInfo.onShowEnd();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 250));
                adInfo.reportError(HexDecryptUtils.decrypt(new byte[]{}, 136), "", "" + errorCode, errorMessage);
                // A render failure is reported and then treated as a dismissal.
                adInfo.onDismiss();
            }

            @Override
            public void onAdDismissed() {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 143));
                adInfo.onDismiss();
            }
        });
    }

    public void releaseBanner(AdInfo adInfo){
        // Delegates to AdInfo; the arrays keep any entries for its id.
        adInfo.release();
    }

    public void cacheBanner(AdInfo adInfo){
        // Every banner and layout is cleared first, whichever id is passed.
        removeAllBanners();

        if(adInfo != null){
            MMAdBanner cacheAd = banners.get(adInfo.getId());
            if(cacheAd != null){
                banners.remove(adInfo.getId());
            }

            // The AdInfo is stored and then dismissed. A later onAdShow for the same id runs this
            // method again for it.
            callbacks.put(adInfo.getId(), adInfo);
            adInfo.onDismiss();
        }
    }
}
