/*
 * Loads and shows a full-screen splash ad through the MMAdSplash mediation SDK, then removes it
 * when the ad ends. A caller sets the listener through loadWithContainer or loadSimple, and both
 * then call loadSplashAd. That method picks an activity, builds a FrameLayout container,
 * configures MMAdConfig and registers the SDK callbacks. Click, show, skip, dismiss and error are
 * each passed to the listener when one is set, or recorded through AdInfo.logEvent otherwise.
 * Skip, dismiss and error all end in notifyAdFinished, which detaches the container; the object
 * from getInstance keeps its fields from one load to the next.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.sdk.core.AdSdkManager;
import app.ad.splash.AdSplashView;
import app.asset.loader.LogUtils;
import app.toast.AdViewUtil;
import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import ad.manager.impl.AdSessionManager;
import ad.manager.impl.ViewTracker;
import sdk.report.stats.StatsReporter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAd2 {
    public String adUnitId;
    /**
     * Created fresh by each loadSplashAd that finds an activity; the SDK draws the ad into it, and
     * notifyAdFinished detaches it from its parent.
     */
    public FrameLayout container;
    /**
     * Receives the ad lifecycle callbacks; whenever it is null, each event goes to AdInfo.logEvent
     * with the ad unit id instead.
     */
    public AdInfo listener;
    public String logPrefix = HexDecryptUtils.decrypt(new byte[0], 82);
    /**
     * Set only on the path without a ViewTracker, where it fills the container; it stays null if
     * createView returns null.
     */
    public View adView;
    public static SplashAd2 instance;

    public static String getAdUnitId(SplashAd2 splashAd) {
        return splashAd.adUnitId;
    }

    public static String getLogPrefix(SplashAd2 splashAd) {
        return splashAd.logPrefix;
    }

    public static AdInfo getListener(SplashAd2 splashAd) {
        return splashAd.listener;
    }

    /**
     * Created on the first call and reused afterwards, so the listener, container and ad unit id
     * carry over between loads.
     */
    public static SplashAd2 getInstance() {
        if (instance == null) {
            instance = new SplashAd2();
        }
        return instance;
    }

    /**
     * Static bridge that the anonymous SDK listener uses to reach notifyAdFinished.
     */
    public static void finishSplash(SplashAd2 splashAd) {
        splashAd.notifyAdFinished();
    }

    /**
     * With a listener, its keyword is recorded in the session manager before onSplashFinished is
     * called; without one, a CLOSE event is logged. The container is detached in both branches.
     */
    public final void notifyAdFinished() {
        if (this.listener != null) {
            AdSessionManager.getSharedInstance().trackKeyword(this.listener.getKeyword());
            this.listener.onSplashFinished();
        } else {
            AdInfo.logEvent(HexDecryptUtils.decrypt(new byte[0], 187), AdInfo.LogType.CLOSE, this.adUnitId);
        }
        AdViewUtil.removeFromParent(this.container);
    }

    public void onAttach(AdInfo adInfo) {
    }

    /**
     * Takes the activity from the tracker, or else the SDK's current activity. Without one, it
     * reports an error and finishes at once, before adUnitId is updated. Otherwise it builds the
     * config and container and starts the load, and results arrive only through the callbacks
     * below.
     */
    public final void loadSplashAd(String adUnitId, ViewTracker viewTracker) {
        Activity activity;
        if (viewTracker != null) {
            activity = viewTracker.getActivity();
        } else {
            activity = AdSdkManager.getInstance().getCurrentActivity();
        }
        if (activity == null) {
            if (this.listener != null) {
                this.listener.onAdError(Base64DecryptUtils.decrypt(new byte[0], 235), HexDecryptUtils.decrypt(new byte[0], 253), "", "");
            } else {
                AdInfo.logEvent(Base64DecryptUtils.decrypt(new byte[0], 251), AdInfo.LogType.ERROR, this.adUnitId);
            }
            notifyAdFinished();
            return;
        }
        // Stored only after the activity check, so the early error log above uses the previous
        // value, which is null on a new instance.
        this.adUnitId = adUnitId;
        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[0], 152), this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 15) + this.adUnitId);
        MMAdSplash mMAdSplash = new MMAdSplash(activity, this.adUnitId);
        MMAdConfig mMAdConfig = new MMAdConfig();
        // Asks for a portrait 1080 by 1920 creative, allows deeplinks, and sets the splash timeout
        // value to 6000.
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.splashAdTimeOut = 6000;
        mMAdConfig.setSplashActivity(activity);
        this.container = new FrameLayout(activity);
        // With a tracker, the container goes to trackClick. Without one, the placeholder view
        // fills it and it is added full-size to a banner container from CardManager. Any exception
        // is printed and ignored, so setSplashContainer may be skipped while the load still runs.
        try {
            if (viewTracker != null) {
                viewTracker.trackClick(this.container, Base64DecryptUtils.decrypt(new byte[0], 63));
            } else {
                this.adView = AdSplashView.getInstance().createView(AdSdkManager.getInstance().getContext(), false);
                if (this.adView != null) {
                    this.container.addView(this.adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                CardManager.getInstance4().getBannerContainer(Base64DecryptUtils.decrypt(new byte[0], 5)).addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mMAdConfig.setSplashContainer(this.container);
            // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
            mMAdConfig.sloganColor = -1;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[0], 70), this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 230));
        mMAdSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[0], 64), SplashAd2.this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 2));
                if (SplashAd2.this.listener != null) {
                    SplashAd2.this.listener.onAdClicked();
                } else {
                    AdInfo.logEvent(HexDecryptUtils.decrypt(new byte[0], 56), AdInfo.LogType.CLICK, SplashAd2.this.adUnitId);
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[0], 28), SplashAd2.this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 194));
                if (SplashAd2.this.listener != null) {
                    SplashAd2.this.listener.onAdDismissed();
                }
                // Dismiss and skip both call onAdDismissed and then finish, so the listener
                // receives the same calls for either.
                SplashAd2.finishSplash(SplashAd2.this);
            }

            @Override
            public void onAdShow() {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[0], 171), SplashAd2.this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 167));
                // Reported even when the listener is null. One show event triggers both onAdShown
                // and onAdExposed; without a listener, both SHOW and EXPOSE are logged.
                StatsReporter.reportAdInfo(SplashAd2.this.listener);
                if (SplashAd2.this.listener != null) {
                    SplashAd2.this.listener.onAdShown();
                    SplashAd2.this.listener.onAdExposed();
                    return;
                }
                AdInfo.logEvent(HexDecryptUtils.decrypt(new byte[0], 7), AdInfo.LogType.SHOW, SplashAd2.this.adUnitId);
                AdInfo.logEvent(Base64DecryptUtils.decrypt(new byte[0], 103), AdInfo.LogType.EXPOSE, SplashAd2.this.adUnitId);
            }

            @Override
            public void onAdSkip() {
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[0], 154), SplashAd2.this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 141));
                if (SplashAd2.this.listener != null) {
                    SplashAd2.this.listener.onAdDismissed();
                }
                SplashAd2.finishSplash(SplashAd2.this);
            }

            @Override
            public void onError(MMAdError mMAdError) {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[0], 15), SplashAd2.this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 161) + mMAdError.errorCode + HexDecryptUtils.decrypt(new byte[0], 63) + mMAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[0], 92) + mMAdError.errorMessage);
                if (SplashAd2.this.listener != null) {
                    // The third argument is the SDK error code as a string, and the fourth joins
                    // the external code and message. The no-activity error above leaves the last
                    // two arguments empty instead.
                    SplashAd2.this.listener.onAdError(Base64DecryptUtils.decrypt(new byte[0], 137), "", String.valueOf(mMAdError.errorCode), HexDecryptUtils.decrypt(new byte[0], 195) + mMAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[0], 22) + mMAdError.errorMessage);
                } else {
                    AdInfo.logEvent(Base64DecryptUtils.decrypt(new byte[0], 159), AdInfo.LogType.ERROR, SplashAd2.this.adUnitId);
                }
                SplashAd2.finishSplash(SplashAd2.this);
            }
        });
    }

    /**
     * The listener is set before loading because the callbacks and the early error path read it;
     * the tracker decides where the container is placed.
     */
    public void loadWithContainer(AdInfo adInfo, ViewTracker viewTracker) {
        this.listener = adInfo;
        loadSplashAd(adInfo.getAdUnitId(), viewTracker);
    }

    /**
     * Same as loadWithContainer with no tracker, so the placeholder view is used and the container
     * goes into the CardManager banner container.
     */
    public void loadSimple(AdInfo adInfo) {
        this.listener = adInfo;
        loadSplashAd(adInfo.getAdUnitId(), null);
    }
}
