/*
 * Shows a banner ad and reports its lifecycle. show stores the ad, activity and listener, then on
 * the main thread builds a BannerAdView2 that binds the ad and calls back into this presenter.
 * onShow places that view in the container, scales it, and attaches a ShownView whose start and
 * stop signals schedule a VisibilityChecker that reports the impression. updateAd binds a
 * replacement view with shouldSlideIn set, so the next onShow slides it in and animateIn swaps the
 * bannerView reference. Clicks, close and failures go to the event reporter and the interaction
 * listener; onClose ends in destroy, which empties the container and unregisters click receivers.
 */
package ad.banner.view2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.banner.view.BannerAdView2;
import vendor.ad.lib.base.core.widget.ShownView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.overlay.VisibilityChecker;
import app.analytics3.AnalyticsReporter;
import app.device.info2.DeviceInfo;
import app.support.core.AdLogger;
import app.support.core.ViewUtils;
import ad.monitor.report.AdEventReporter;
import ad.monitor.report.AdStats;
import adsdk.core.internal.module.base.click.AdClickHandler;

import java.math.BigDecimal;

/**
 * Listens both to the banner view and to the ShownView, so render results, clicks, close and
 * visibility start/stop all arrive here and share the fields below.
 */
public class BannerAdPresenter implements BannerAdView2.BannerAdListener,
                                          ShownView.ShownListener {
    public Context appContext;
    public AdEventReporter<BaseAdInfo> eventReporter;
    /**
     * Main-looper handler; view creation and visibility checks are posted through it so they run
     * on the UI thread.
     */
    public Handler mainHandler;
    /**
     * Banner currently on screen; replaced by the incoming view when a slide-in animation ends or
     * is cancelled, and set to null by destroy.
     */
    public BannerAdView2 bannerView;
    public BaseAdInfo adInfo;
    public BannerAd.BannerInteractionListener interactionListener;
    public Activity activity;
    public ViewGroup container;
    /**
     * Requested scale for the banner root, clamped in addBannerToContainer before it is applied.
     */
    public float scale;
    public ShownView adView;
    public VisibilityChecker showChecker;
    public AdClickHandler<BaseAdInfo> clickTracker;
    /**
     * Set only by updateAd and never reset in this class, so once an update has happened every
     * later onShow slides the view in.
     */
    public boolean shouldSlideIn;
    /**
     * Start time passed to analytics on render success or failure; updateAd does not reset it.
     */
    public long loadStartTime = 0;

    public BannerAdPresenter(Context context, AdEventReporter<BaseAdInfo> reporter) {
        // Keeps the application context rather than the passed one, so the presenter holds no
        // activity through it.
        appContext = context.getApplicationContext();
        eventReporter = reporter;
        mainHandler = new Handler(Looper.getMainLooper());
        clickTracker = new AdClickHandler<>(appContext, reporter);
    }

    public void show(Activity srcActivity, BaseAdInfo info, ViewGroup parentContainer,
                     float bannerScale, BannerAd.BannerInteractionListener listener) {
        loadStartTime = System.currentTimeMillis();
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 203));
        adInfo = info;
        this.activity = srcActivity;
        this.interactionListener = listener;

        // A null ad fails at once with ERROR_2001 and nothing is posted; notifyRenderFail also
        // drops the listener, so no later callback reaches it.
        if(info == null) {
            MimoAdError adError = MimoAdError.ERROR_2001;
            notifyRenderFail(adError.ERROR_CODE, adError.ERROR_MSG);
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 144));
            return;
        }

        info.setLaunchActivity(srcActivity);
        this.scale = bannerScale;
        this.container = parentContainer;

        // The view is built on the UI thread whatever thread calls show; the outcome returns later
        // through onShow or onFailed, because this presenter is set as the view's listener.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 191));
                    bannerView = new BannerAdView2(appContext);
                    bannerView.setViewListener(BannerAdPresenter.this);
                    bannerView.bindAd(srcActivity, info);
                } catch (Exception e) {
                    AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 179), e);
                    // 触发失败回调
                    onFailed();
                }
            }
        });
    }

    // Binds a new ad into a fresh banner view that slides in over the current one
    public void updateAd(BaseAdInfo info) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 126));
        // bannerView exists only after show's posted work has run and until destroy nulls it, so
        // calls before that or after closing only log which of the three values is missing.
        if (container != null && info != null && bannerView != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The new view is not stored in bannerView here; onShow adds it with a
                        // slide, and animateIn swaps the reference.
                        shouldSlideIn = true;
                        BannerAdView2 newBanner = new BannerAdView2(appContext);
                        newBanner.setViewListener(BannerAdPresenter.this);
                        newBanner.bindAd(activity, info);
                        // adInfo is replaced before the new view has rendered, so events from then
                        // on are reported against the new ad.
                        adInfo = info;
                    } catch (Exception e) {
                        AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 68), e);
                        onFailed();
                    }
                }
            });
            return;
        }
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 60),
                HexDecryptUtils.decrypt(new byte[]{}, 241) + (container == null)
                + HexDecryptUtils.decrypt(new byte[]{}, 79) + (info == null)
                + HexDecryptUtils.decrypt(new byte[]{}, 52) + (bannerView == null));
    }

    /**
     * Reports a failure once: the listener is cleared afterwards, so later failures, shows or
     * clicks are not forwarded.
     */
    public final void notifyRenderFail(int code, String msg) {
        String errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 87) + code + Base64DecryptUtils.decrypt(new byte[]{}, 84) + msg;
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 210), errMsg);

        if (interactionListener != null) {
            interactionListener.onRenderFail(code, msg);
            interactionListener = null;
        }
    }

    /**
     * Reached from the VisibilityChecker's callback; records the VIEW event before telling the
     * listener.
     */
    public final void handleShown() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 155));
        eventReporter.reportEvent(AdEvent.VIEW, adInfo);

        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    /**
     * Reached from the view listener and from the catch blocks in show and updateAd; reports
     * ERROR_3000 but, unlike notifyRenderFail, keeps the listener.
     */
    @Override
    public void onFailed() {
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 23));
        AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 53), loadStartTime, HexDecryptUtils.decrypt(new byte[]{}, 147));
        if (interactionListener != null) {
            MimoAdError adError = MimoAdError.ERROR_3000;
            interactionListener.onRenderFail(adError.ERROR_CODE, adError.ERROR_MSG);
        }
    }

    @Override
    public void onShow(BannerAdView2 showView) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 226));
        AnalyticsReporter.trackAd(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 66), loadStartTime, "");

        // Without a container the view is not placed and no visibility tracking starts, yet render
        // success is still reported below.
        if (container != null) {
            addBannerToContainer(showView);
            // Any earlier ShownView child is taken out before a new one is attached, so the
            // previous tracker no longer receives signals.
            adView = findAdView(container);
            if (adView != null) {
                container.removeView(adView);
            }
            adView = new ShownView(container);
            // The checker only runs once the ShownView calls startCheck; when it sees the ad,
            // handleShown records the impression.
            showChecker = new VisibilityChecker(mainHandler, container, new VisibilityChecker.VisibilityListener() {
                @Override
                public void onAdShow() {
                    handleShown();
                }
            });
            adView.setOnShownListener(this);
            container.addView(adView);
        }

        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void onBannerClick(View clickedView, AdStats clickParams) {
        // The click area comes from the view that was touched; clickTracker may reject the click
        // for that area, and then nothing is reported or forwarded.
        ClickAreaType areaType = ViewUtils.getClickAreaType(clickedView);
        if (!clickTracker.checkClickable(adInfo, areaType)) {
            return;
        }

        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 164));
        // Order is report the click, let clickTracker act on it, then tell the listener.
        eventReporter.reportEventAsync(AdEvent.CLICK, adInfo, clickParams);
        clickTracker.handleClick(adInfo, areaType);
        notifyClick();
    }

    public final void notifyClick() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 118));
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    @Override
    public void onClose() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 250));
        // Close is reported, then notifyDismiss drops the listener, then destroy tears the view
        // down, so no callback follows a dismiss.
        eventReporter.reportEventAsync(AdEvent.CLOSE, adInfo, null);
        notifyDismiss();
        destroy();
    }

    public final void notifyDismiss() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 221));
        if (interactionListener != null) {
            interactionListener.onAdDismiss();
            interactionListener = null;
        }
    }

    @Override
    public void startCheck() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 99));
        if (showChecker != null) {
            // Removing before posting leaves a single pending check however often startCheck is
            // called.
            mainHandler.removeCallbacks(showChecker);
            mainHandler.post(showChecker);
        }
    }

    @Override
    public void stopCheck() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 236));
        if (showChecker != null) {
            mainHandler.removeCallbacks(showChecker);
        }
    }

    /**
     * Stops pending checks, empties the container and unregisters click receivers; after this
     * updateAd only logs because bannerView is null.
     */
    public void destroy() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 68));
        if (showChecker != null) {
            mainHandler.removeCallbacks(showChecker);
        }
        if (container != null) {
            container.removeAllViews();
        }
        clickTracker.unregisterReceivers();
        bannerView = null;
    }

    /**
     * Looks only at direct children and returns the first ShownView, or null if there is none.
     */
    public ShownView findAdView(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ShownView) {
                return (ShownView) child;
            }
        }
        return null;
    }

    public final void addBannerToContainer(BannerAdView2 bannerView) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 170));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        if (!shouldSlideIn) {
            container.removeAllViews();
            container.addView(bannerView, params);
        } else {
            // The new banner starts one screen width to the right, so it is off screen before
            // animateIn moves it.
            bannerView.setTranslationX(DeviceInfo.getScreenWidth(appContext));
            container.removeAllViews();
            container.addView(bannerView, params);
            animateIn(bannerView);
        }

        adjustForOrientation(bannerView);

        // The comparison uses scale as it was on entry: -0.2 becomes 0.01, 1.5 becomes 1, and 0 or
        // any value from 0 to 1 is kept.
        BigDecimal scaleValue = BigDecimal.valueOf(this.scale);
        BigDecimal scaleMin = BigDecimal.valueOf(0);
        BigDecimal scaleMax = BigDecimal.valueOf(1);

        if (scaleValue.compareTo(scaleMin) < 0) {
            this.scale = 0.01f;
        }
        if (scaleValue.compareTo(scaleMax) > 0) {
            this.scale = 1f;
        }

        // Scaling applies to the banner root inside the view, not to the view the container holds.
        if (bannerView.getBannerRoot() != null) {
            bannerView.getBannerRoot().setScaleX(this.scale);
            bannerView.getBannerRoot().setScaleY(this.scale);
        }
    }

    public final void animateIn(final BannerAdView2 newBanner) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 234));
        // A current banner is needed to slide out; without one the method only logs, and
        // bannerView is not replaced.
        if (bannerView == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 112));
            return;
        }

        int screenWidth = DeviceInfo.getScreenWidth(appContext);
        // Both animators run together: the old banner goes from its current offset to minus one
        // screen width, the new one from plus one screen width to zero.
        ObjectAnimator slideOutOld = ObjectAnimator.ofFloat(bannerView, HexDecryptUtils.decrypt(new byte[]{}, 252), new float[]{bannerView.getTranslationX(), -screenWidth});
        ObjectAnimator slideInNew = ObjectAnimator.ofFloat(newBanner, HexDecryptUtils.decrypt(new byte[]{}, 209), new float[]{screenWidth, 0});

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(slideOutOld, slideInNew);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The old banner is released before the reference moves to the new one.
                if (bannerView != null) {
                    bannerView.release();
                }
                bannerView = newBanner;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel only swaps the reference and releases nothing.
                bannerView = newBanner;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animSet.start();
    }

    public ViewGroup getContainer() {
        return container;
    }

    public final void adjustForOrientation(final BannerAdView2 bannerView) {
        // Only non-TEMPLATE_1 banners in landscape are resized; the view stays invisible until the
        // posted block has set its width.
        if (BannerAdTemplateType.typeOf(adInfo) != BannerAdTemplateType.TEMPLATE_1 &&
            activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bannerView.setVisibility(View.INVISIBLE);
            // Deferred with post so getWidth returns the laid-out width rather than zero.
            bannerView.post(new Runnable() {
                @Override
                public void run() {
                    // Keep the banner width between fixed fractions of the screen width
                    int maxWidth = DeviceInfo.getScreenWidth(activity) * 1560 / 2340;
                    // With a 2340 px screen this gives 1560 px as the upper limit and 1080 px as
                    // the lower.
                    int minWidth = DeviceInfo.getScreenWidth(activity) * 1080 / 2340;

                    TextView downloadView = bannerView.getDownLoadView();
                    if (downloadView != null) {
                        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) downloadView.getLayoutParams();
                        // The left margin grows with the width before clamping: a 1320 px banner
                        // between 1080 and 1560 is halfway, so it gets half of 5.1 dp plus 7.3 dp;
                        // the multiplication comes before the integer division.
                        textParams.leftMargin = DeviceInfo.dpToPx(bannerView.getContext(), 5.1f) *
                                (bannerView.getWidth() - minWidth) / (maxWidth - minWidth) +
                                DeviceInfo.dpToPx(bannerView.getContext(), 7.3f);
                        textParams.rightMargin = DeviceInfo.dpToPx(bannerView.getContext(), 10.9f);
                        downloadView.setLayoutParams(textParams);
                    }

                    ViewGroup.LayoutParams bannerParams = bannerView.getLayoutParams();
                    // A width outside the limits is set to the nearer limit; a width within them
                    // keeps the layout params unchanged.
                    if (bannerView.getWidth() > maxWidth) {
                        bannerParams.width = maxWidth;
                    } else if (bannerView.getWidth() < minWidth) {
                        bannerParams.width = minWidth;
                    }

                    bannerView.setLayoutParams(bannerParams);
                    bannerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
