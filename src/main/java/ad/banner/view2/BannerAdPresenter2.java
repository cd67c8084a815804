/*
 * Presents one banner ad inside a caller-supplied container. loadAd stores the ad, listener and
 * scale and builds the first BannerAdView on the main thread, and renderBanner later builds a
 * replacement view for a new ad. Each view is given this object as its listener: onAdShown
 * attaches the view (sliding it over the previous one once renderBanner has run), scales it, and
 * adds a ShownView overlay with a VisibilityChecker that drives the show callback. The
 * ShownListener methods start and stop that checker, clicks pass an AdClickHandler gate before
 * being reported, and onClose reports the close, notifies dismissal and releases the container.
 * All view work and the checker share one main-looper Handler.
 */
package ad.banner.view2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adsdk.core.internal.module.base.click.AdClickHandler;
import app.ad.overlay.VisibilityChecker;
import ad.monitor.report.AdEventReporter;
import ad.monitor.report.AdStats;
import app.support.core.AdLogger;
import app.support.core.ViewUtils;
import app.analytics3.AnalyticsReporter;
import app.device.info2.DeviceInfo;

import vendor.ad.lib.base.core.widget.ShownView;
import ads.banner.view.BannerAdView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

/** 横幅广告展示器 */

public class BannerAdPresenter2 implements BannerAdView.BannerAdListener, ShownView.ShownListener {
    /**
     * Set by loadAd and passed as the start time to both analytics calls in onAdFailed and
     * onAdShown, so those entries measure from the last load.
     */
    public long loadStartTime = 0;
    public Context appContext;
    public BaseAdInfo adInfo;
    public BannerAdView bannerView;
    public BannerAd.BannerInteractionListener adListener;
    public AdEventReporter<BaseAdInfo> eventReporter;
    public AdClickHandler<BaseAdInfo> clickTracker;
    public ViewGroup containerView;
    public VisibilityChecker timeoutTask;
    /**
     * Created in onAdShown and run on mainHandler; startCheck, stopCheck and release only act once
     * it exists.
     */
    public Handler mainHandler;
    public ShownView overlayView;
    /**
     * Applied to the banner root in attachBannerView after clamping; a value above 1 is stored
     * back as 1.0.
     */
    public float scale;
    /**
     * False until renderBanner runs and never reset here, so only views attached after a
     * renderBanner call slide in.
     */
    public boolean slideEnabled;

    /**
     * Views are built from the application context instead of the passed one, and the Handler is
     * bound to the main looper so posted work runs on the UI thread whatever thread calls loadAd
     * or renderBanner.
     */
    public BannerAdPresenter2(Context context, AdEventReporter<BaseAdInfo> reporter) {
        this.appContext = context.getApplicationContext();
        this.eventReporter = reporter;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clickTracker = new AdClickHandler<>(this.appContext, reporter);
    }

    /**
     * Clearing the listener after onRenderFail makes this a one-shot notification; later click,
     * show or dismiss callbacks reach no listener until loadAd sets one again.
     */
    public final void notifyRenderFail(int error, String message) {
        String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 179) + error + HexDecryptUtils.decrypt(new byte[]{}, 77) + message;
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 85), logMsg);
        if (adListener != null) {
            adListener.onRenderFail(error, message);
            adListener = null;
        }
    }

    /**
     * Needs a prior loadAd whose posted task has created bannerView, plus a container and a
     * non-null ad; if any is missing it only logs and the listener hears nothing.
     */
    public void renderBanner(BaseAdInfo adInfo) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        if (this.containerView == null || adInfo == null || this.bannerView == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 105), new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 13)).append(this.containerView == null).append(HexDecryptUtils.decrypt(new byte[]{}, 77)).append(adInfo == null).append(Base64DecryptUtils.decrypt(new byte[]{}, 112)).append(this.bannerView == null).toString());
        } else {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    try {
                        // Set before the new view exists so that, when that view is attached in
                        // onAdShown, attachBannerView takes the sliding branch.
                        BannerAdPresenter2.this.slideEnabled = true;
                        // the new view replaces bannerView once its slide-in animation finishes
                        BannerAdView newView = new BannerAdView(appContext);
                        newView.setViewListener(BannerAdPresenter2.this);
                        newView.setAdInfo(adInfo);
                        // Updated only after the new view accepts the ad, so a failure inside the
                        // try leaves the previous ad in place for onAdFailed's analytics call.
                        BannerAdPresenter2.this.adInfo = adInfo;
                    } catch (Exception e) {
                        AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 196), e);
                        BannerAdPresenter2.this.onAdFailed();
                    }
                }
            });
        }
    }

    public void loadAd(Activity activity, BaseAdInfo adInfo, ViewGroup container, float scale, BannerAd.BannerInteractionListener listener) {
        this.loadStartTime = System.currentTimeMillis();
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 162));
        this.adInfo = adInfo;
        // The listener is stored before the null check so notifyRenderFail can still deliver
        // ERROR_2001 to it.
        this.adListener = listener;
        if (adInfo == null) {
            notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 160));
            return;
        }
        adInfo.setLaunchActivity(activity);
        this.scale = scale;
        this.containerView = container;
        // View creation is deferred to the main thread; bannerView stays null until this task
        // runs, and renderBanner refuses to work before then.
        this.mainHandler.post(new Runnable() {
            public void run() {
                try {
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 102));
                    BannerAdPresenter2.this.bannerView = new BannerAdView(appContext);
                    BannerAdPresenter2.this.bannerView.setViewListener(BannerAdPresenter2.this);
                    BannerAdPresenter2.this.bannerView.setAdInfo(adInfo);
                } catch (Exception e) {
                    AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 125), e);
                    BannerAdPresenter2.this.onAdFailed();
                }
            }
        });
    }

    @Override
    public void onAdFailed() {
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 124));
        AnalyticsReporter.trackAd(this.adInfo.getUpId(), this.adInfo, HexDecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 49), this.loadStartTime, HexDecryptUtils.decrypt(new byte[]{}, 112));
        if (this.adListener != null) {
            this.adListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onClose() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 107));
        this.eventReporter.reportEventAsync(AdEvent.CLOSE, this.adInfo, null);
        notifyAdDismiss();
        release();
    }

    @Override
    public void stopCheck() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 164));
        if (this.timeoutTask != null) {
            this.mainHandler.removeCallbacks(this.timeoutTask);
        }
    }

    @Override
    public void startCheck() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 180));
        if (this.timeoutTask != null) {
            // restart the visibility check
            this.mainHandler.removeCallbacks(this.timeoutTask);
            this.mainHandler.post(this.timeoutTask);
        }
    }

    /**
     * Leaves adInfo and adListener as they are; only the view tree, pending checks, click
     * receivers and the bannerView reference are cleared.
     */
    public void release() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 130));
        if (this.timeoutTask != null) {
            this.mainHandler.removeCallbacks(this.timeoutTask);
        }
        if (this.containerView != null) {
            this.containerView.removeAllViews();
        }
        this.clickTracker.unregisterReceivers();
        this.bannerView = null;
    }

    /**
     * Linear scan that returns the first ShownView child, or null when there is none or the
     * container is empty.
     */
    public ShownView findOverlayView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ShownView) {
                return (ShownView) child;
            }
        }
        return null;
    }

    public ViewGroup getContainerView() {
        return this.containerView;
    }

    public final void notifyAdClick() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        if (this.adListener != null) {
            this.adListener.onAdClick();
        }
    }

    /**
     * Like notifyRenderFail, clears the listener so dismissal is delivered at most once per
     * listener.
     */
    public final void notifyAdDismiss() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 29));
        if (this.adListener != null) {
            this.adListener.onAdDismiss();
            this.adListener = null;
        }
    }

    public final void notifyAdShow() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 64));
        // Reported synchronously, while close and click use reportEventAsync; the call comes from
        // the VisibilityChecker listener set up in onAdShown.
        this.eventReporter.reportEvent(AdEvent.VIEW, this.adInfo);
        if (this.adListener != null) {
            this.adListener.onAdShow();
        }
    }

    public final void attachBannerView(final BannerAdView adView) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 95));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (!this.slideEnabled) {
            this.containerView.removeAllViews();
            this.containerView.addView(adView, lp);
        } else {
            // The new view is placed one screen-min-size to the right before it is added, matching
            // the animation's start value. For example, with a minimum side of 1080 it starts at x
            // = 1080 and moves to 0.
            adView.setTranslationX((float) DeviceInfo.getScreenMinSize(this.appContext));
            this.containerView.removeAllViews();
            this.containerView.addView(adView, lp);
            startSlideAnimation(adView);
        }
        // keep the scale within (0, 1]
        BigDecimal scaleBigDecimal = BigDecimal.valueOf((double) this.scale);
        // Both comparisons use the value read before either assignment: -2 becomes 0.01, 1.5
        // becomes 1.0, and 0.5 is left unchanged.
        if (scaleBigDecimal.compareTo(BigDecimal.valueOf(0))  < 0) {
            this.scale = 0.01f;
        }
        if (scaleBigDecimal.compareTo(BigDecimal.valueOf(1)) > 0) {
            this.scale = 1.0f;
        }
        // Scaling is skipped when the view has no banner root, so the stored scale then has no
        // visible effect.
        if (adView.getBannerRoot() != null) {
            adView.getBannerRoot().setScaleX(this.scale);
            adView.getBannerRoot().setScaleY(this.scale);
        }
    }

    @Override
    public void onAdShown(BannerAdView adView) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 176));
        AnalyticsReporter.trackAd(this.adInfo.getUpId(), this.adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 105), this.loadStartTime, "");
        if (this.containerView != null) {
            // The view is attached first because attachBannerView empties the container; the
            // overlay added below must come after it or it would be removed.
            attachBannerView(adView);
            this.overlayView = findOverlayView(this.containerView);
            if (this.overlayView != null) {
                this.containerView.removeView(this.overlayView);
            }
            // Any earlier overlay is dropped so the container holds one ShownView, whose listener
            // callbacks start and stop the new timeoutTask.
            this.overlayView = new ShownView(this.containerView);
            this.timeoutTask = new VisibilityChecker(this.mainHandler, this.containerView, new VisibilityChecker.VisibilityListener() {
                @Override
                public void onAdShow() {
                    notifyAdShow();
                }
            });
            this.overlayView.setOnShownListener(this);
            this.containerView.addView(this.overlayView);
        }
        // onRenderSuccess is sent even when containerView is null and nothing was attached.
        if (this.adListener != null) {
            this.adListener.onRenderSuccess();
        }
    }

    @Override
    public void onBannerClick(View view, AdStats stats) {
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
        // When the gate rejects the click, no event is reported, no click handling runs and the
        // listener is not told.
        if (!this.clickTracker.checkClickable(this.adInfo, clickAreaType)) {
            return;
        }
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 204));
        this.eventReporter.reportEventAsync(AdEvent.CLICK, this.adInfo, stats);
        this.clickTracker.handleClick(this.adInfo, clickAreaType);
        notifyAdClick();
    }

    public final void startSlideAnimation(final BannerAdView adView) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 212));
        // Without a current banner to slide out, no animation runs and adView keeps the off-screen
        // offset set in attachBannerView.
        if (this.bannerView == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 115));
            return;
        }
        int screenMin = DeviceInfo.getScreenMinSize(this.appContext);
        // The outgoing view moves from its current offset to minus the screen min size while the
        // incoming one moves from plus that size to 0, so with 1080 the old banner goes 0 to -1080
        // as the new one goes 1080 to 0.
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(this.bannerView, HexDecryptUtils.decrypt(new byte[]{}, 76), new float[]{this.bannerView.getTranslationX(), (float) (-screenMin)});
        ObjectAnimator inAnim = ObjectAnimator.ofFloat(adView, HexDecryptUtils.decrypt(new byte[]{}, 17), new float[]{(float) screenMin, 0.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{outAnim, inAnim});
        animatorSet.addListener(new Animator.AnimatorListener() {
            // On cancel the new view still becomes bannerView, but stopAnimations is not called on
            // the old one.
            public void onAnimationCancel(Animator animation) {
                BannerAdPresenter2.this.bannerView = adView;
            }

            public void onAnimationStart(Animator animation) {
            }

            // The old banner's animations are stopped before bannerView is switched, because after
            // that assignment the old view is no longer referenced here.
            public void onAnimationEnd(Animator animation) {
                if (BannerAdPresenter2.this.bannerView != null) {
                    BannerAdPresenter2.this.bannerView.stopAnimations();
                }
                BannerAdPresenter2.this.bannerView = adView;
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }
}
