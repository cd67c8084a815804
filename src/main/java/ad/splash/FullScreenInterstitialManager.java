/*
 * Wraps the mediation SDK's full-screen interstitial so each AdInfo can be loaded, shown, closed
 * and destroyed under its own id. loadAd builds a config for the current activity and orientation,
 * and on success stores the SDK ad in the shared ads map. showAd looks the ad up by the same id
 * and attaches an interaction listener. It then posts the actual show to the main thread. The
 * close and render-fail callbacks and destroyAd take the entry out of the map, so showAd only
 * works between a successful load and one of those events.
 */
package ad.splash;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.manager.impl.AdInfo;
import ad.manager.impl.AdSessionManager;
import ad.manager.impl.ViewTracker;
import sdk.report.stats.StatsReporter;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.ad.splash.AdSplashView;
import ads.sdk.core.AdSdkManager;

public class FullScreenInterstitialManager {
    /**
     * Keyed by AdInfo id; written only by the load callback and emptied per id by onAdClosed,
     * onAdRenderFail and destroyAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * One flag for the whole manager: showAd clears it, onAdShown sets it and onAdClosed reads it
     * to decide whether the view counts as completed.
     */
    public boolean interstitialShown;

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isAllowed(String... values) {
        return true;
    }

    // 删除广告
    public void destroyAd(AdInfo adInfo) {
        // The entry is dropped before onDestroy runs. If no ad is cached for the id, get yields
        // null and the NullPointerException is swallowed here; the same happens for a null adInfo.
        try {
            int cacheKey = adInfo.getId();
            MMFullScreenInterstitialAd interstitialAd = ads.get(cacheKey);
            ads.remove(cacheKey);
            interstitialAd.onDestroy();
        } catch (Exception e) {
        }
    }

    // 关闭广告
    public void closeAd(AdInfo adInfo) {
        // A null adInfo does nothing. Otherwise listeners hear the close first, then any cached ad
        // is destroyed and the keyword is passed to the session manager.
        if (adInfo != null) {
            adInfo.notifyClosed();
            MMFullScreenInterstitialAd interstitialAd = ads.get(adInfo.getId());
            if (interstitialAd != null) {
                interstitialAd.onDestroy();
            }
            AdSessionManager.getSharedInstance().trackKeyword(adInfo.getKeyword());
        }
    }

    // 加载广告
    public void loadAd(final AdInfo adInfo) {
        String desc = HexDecryptUtils.decrypt(new byte[]{}, 46) + adInfo.getId();
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 12), desc);
        // The config needs an activity through setInsertActivity. Without one the load fails at
        // once through notifyError and no loader is created.
        Activity activity = AdSdkManager.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 161));
            adInfo.notifyError(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 152), "", "");
            return;
        }
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.setInsertActivity(activity);
        // 方向为 0 时使用横屏尺寸，否则使用竖屏尺寸
        boolean orient = AdSplashView.getInstance().getOrientation() == 0;
        if (orient) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageHeight = 1080;
            config.imageWidth = 1920;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }
        MMAdFullScreenInterstitial interstitialAdLoader = new MMAdFullScreenInterstitial(AdSdkManager.getInstance().getApplication(), adInfo.getPlacementId());
        // The loader is built with the application and the placement id, and onCreate runs before
        // load.
        interstitialAdLoader.onCreate();
        interstitialAdLoader.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                String desc = Base64DecryptUtils.decrypt(new byte[]{}, 45) + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 70) + error.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 197) + error.errorMessage;
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 105), desc);
                // Nothing is stored in ads on failure. The error code is passed as a string, and
                // the last argument joins the external code and message.
                adInfo.notifyLoadError(HexDecryptUtils.decrypt(new byte[]{}, 201), "", error.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{}, 139) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 235) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(final MMFullScreenInterstitialAd ad) {
                String desc = HexDecryptUtils.decrypt(new byte[]{}, 24) + adInfo.getId();
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 110), desc);
                // The ad is stored before notifyLoaded and notifyReady. A showAd reached from
                // those notifications can therefore find it.
                ads.put(adInfo.getId(), ad);
                // 广告加载成功回调函数
                adInfo.notifyLoaded();
                adInfo.notifyReady();
            }
        });
    }

    // 展示全屏插屏广告
    public void showAd(final AdInfo adInfo, final ViewTracker tracker) {
        String desc = Base64DecryptUtils.decrypt(new byte[]{}, 205) + adInfo.getId();
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 176), desc);
        final MMFullScreenInterstitialAd ad = ads.get(adInfo.getId());
        if (tracker.getActivity() == null) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 33));
            adInfo.notifyError(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 253), "", "");
            return;
        }
        // Covers an id that never loaded, failed to load, or was already closed, render-failed or
        // destroyed.
        if (ad == null || tracker.getActivity() == null) {
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 71));
            // 展示广告时广告实例不存在
            adInfo.notifyError(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 154), "", "");
            return;
        }
        // 重置状态
        interstitialShown = false;
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd ad) {
                String desc = Base64DecryptUtils.decrypt(new byte[]{}, 108) + adInfo.getId();
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 128), desc);
                interstitialShown = true;
                adInfo.notifyShown();
                StatsReporter.reportAdInfo(adInfo);
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 196));
                adInfo.notifyClicked();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 4));
                // Completion is reported only after a shown callback; closed is always reported.
                // The entry is then removed and the ad destroyed, so the same AdInfo must load
                // again before another show.
                if (interstitialShown) {
                    adInfo.notifyCompleted();
                }
                adInfo.notifyClosed();
                ads.remove(adInfo.getId());
                ad.onDestroy();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 75));
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 89));
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
                String desc = Base64DecryptUtils.decrypt(new byte[]{}, 224) + code + HexDecryptUtils.decrypt(new byte[]{}, 192) + message;
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 236), desc);
                // The error carries the render code and message; no closed notification is sent on
                // this path.
                adInfo.notifyError(Base64DecryptUtils.decrypt(new byte[]{}, 202), "", code + "", message);
                ads.remove(adInfo.getId());
                ad.onDestroy();
            }
        });
        // The listener is attached before this runs, so every callback is wired. The activity is
        // read again when the task runs, 500 ms later on the main thread, not at the time of the
        // earlier null check.
        MainThread.postDelayed2(new Runnable() {
            public void run() {
                ad.showAd(tracker.getActivity());
            }
        }, 500L);
    }
}
