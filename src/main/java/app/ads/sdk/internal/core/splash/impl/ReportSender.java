/*
 * Renders a splash ad into a container supplied by the host and manages it until it goes away.
 * showAd checks the ad and then, on the main thread, inflates the template chosen from the
 * container's activity, fills whichever views the template contains and binds their clicks. It
 * then starts the on-screen countdown, fades the container in and reports the view and the show.
 * The fade-in posts dismissTask after displayDuration. A tap on the countdown, an accepted ad
 * click or that timer each lead to dismiss, which cancels the timer, fades the container out and
 * clears it. Failures go through reportLoadError to analytics and the listener, and destroy
 * releases receivers, views, the timer and the countdown.
 */
package app.ads.sdk.internal.core.splash.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ad.sdk.core.common.base.anim.PopAnimator;
import adsdk.core.internal.module.base.click.AdClickHandler;
import app.lifecycle.AdInfoCache;
import app.lifecycle.CurrentActivity;
import app.lifecycle.RepeatingTask;
import ad.monitor.report.AdEventReporter;
import app.support.core.ActivityUtils;
import app.support.core.AdLogger;
import app.support.core.ResourceIds;
import app.support.core.SdkContext;
import app.support.core.ThreadUtils;
import app.support.core.TimeConstants;
import app.support.core.ViewUtils;
import app.analytics3.AnalyticsReporter;
import app.task2.BackgroundTask;

public class ReportSender {

    /**
     * Delay between the start of the fade-in and the automatic dismiss: five times
     * TimeConstants.secondMillis, set in the static block below.
     */
    public static final int displayDuration;
    /**
     * Length of both the fade-in and the fade-out: a quarter of secondMillis, using integer
     * division, so any remainder is dropped.
     */
    public static final int fadeDuration;

    static {
        displayDuration = TimeConstants.secondMillis * 5;
        fadeDuration = TimeConstants.secondMillis / 4;
    }

    /**
     * Number shown by the countdown view. It starts at 5 and the repeating tick lowers it, but the
     * shown value never goes below 0.
     */
    public int countDown = 5;
    public RepeatingTask countDownHelper = new RepeatingTask();

    /**
     * Runs dismiss when the display time ends. It is posted on the main handler by scheduleDismiss
     * and removed by cancelDismiss, so a dismiss that happens earlier does not leave a second one
     * pending.
     */
    public Runnable dismissTask = new BackgroundTask(
            Base64DecryptUtils.decrypt(new byte[]{}, 27),
            HexDecryptUtils.decrypt(new byte[]{}, 222)
    ) {
        @Override
        public void doWork() throws Exception {
            dismiss();
        }
    };
    /**
     * Decides whether a click in a given area is accepted and then handles it; it also holds
     * receivers that destroy unregisters.
     */
    public AdClickHandler<BaseAdInfo> exposureTracker;
    public SplashAd.SplashAdListener listener;
    public BaseAdInfo adInfo;
    /**
     * One PopAnimator reused for every pop animation; it is created on first use by
     * playPopAnimation.
     */
    public PopAnimator clickHandler;
    public ViewGroup container;
    public AdEventReporter<BaseAdInfo> eventReporter;
    public SplashAdTemplateType templateType;
    public EventRecordRelativeLayout adLayout;
    /**
     * Wall-clock time at which showAd passed its checks; it is sent with every analytics record of
     * this ad.
     */
    public long startTime;

    /**
     * The event reporter is built first because the click handler is constructed with it. Both use
     * the SDK-wide context, not the container's context.
     */
    public ReportSender() {
        Context context = SdkContext.getContext();
        eventReporter = new AdEventReporter<>(context,
                HexDecryptUtils.decrypt(new byte[]{}, 1));
        exposureTracker = new AdClickHandler<>(
                context,
                eventReporter
        );
    }

    /**
     * Posting to the main handler means dismiss runs on the UI thread even though the timer starts
     * from showAd's render pass.
     */
    public final void scheduleDismiss() {
        SdkContext.getMainHandler().postDelayed(dismissTask, displayDuration);
    }

    /**
     * Opens a URL from the elements view in the in-SDK web activity. It returns without doing
     * anything if the URL is empty, if there is no container yet, or if the container's activity
     * cannot be found or is destroyed.
     */
    public final void openWebPage(String adId) {
        try {
            if (TextUtils.isEmpty(adId)) return;

            ViewGroup container = this.container;
            if (container == null) return;

            Activity activity = ActivityUtils.findActivity(container);
            if (activity == null || ActivityUtils.isDestroyed(activity)) return;

            // The ad is cached under its id before the activity starts, and that same id travels
            // in the first extra, so the web activity can look the ad up.
            AdInfoCache.put(adInfo.getId(), adInfo);

            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK makes the start independent of the task of the activity that launches it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 62), adInfo.getId());
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 242), adId);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 137));

            activity.startActivity(intent);

            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{61, 77, 33, 64, 51, 91, 26, 126, 43, 98, 33, 78, 32, 84, 38, 73, 37, 73, 44, 94}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 23));
        } catch (Exception e) {
            // Any failure to open the page is only logged; the splash stays as it is.
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 157), e);
        }
    }

    /**
     * Tears down everything the splash set up: click receivers, inflated views, the pending
     * dismiss and the countdown ticks. The listener and ad fields stay set.
     */
    public void destroy() {
        if (exposureTracker != null)
            exposureTracker.unregisterReceivers();
        ViewGroup container = this.container;
        if (container != null) {
            container.removeAllViews();
        }
        cancelDismiss();
        countDownHelper.stop();
    }

    /**
     * Each call fades out and then notifies onAdDismissed. The notification happens right away,
     * without waiting for the fade to finish.
     */
    public final void dismiss() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 103));
        fadeOutAndHide();
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    /**
     * Restarts the pop animation on the given view. A running animation is cancelled first so the
     * shared animator can be pointed at the new view.
     */
    public final void playPopAnimation(View view) {
        if (view == null) return;
        if (this.clickHandler != null && this.clickHandler.isRunning()) {
            this.clickHandler.cancel();
        }
        if (this.clickHandler == null) {
            this.clickHandler = new PopAnimator(false);
        }
        this.clickHandler.play(view);
        this.clickHandler.start();
    }

    /**
     * Cancelling the timer first means that a dismiss started by a tap does not run again when the
     * timer would have fired. The container must already be set; it is only set when showAd passes
     * its checks.
     */
    public final void fadeOutAndHide() {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 145));
        cancelDismiss();
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(fadeDuration);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Views are removed and the countdown stopped only after the fade ends, so the ad
            // stays visible while it fades.
            @Override
            public void onAnimationEnd(Animation animation) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                countDownHelper.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(fadeOut);
    }


    /**
     * The dismiss timer starts here, together with the fade-in, so the total time on screen is
     * counted from the moment the ad appears. The container is made visible before the given view
     * is animated from transparent to opaque.
     */
    public final void fadeInView(View view) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 146));
        scheduleDismiss();
        container.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(fadeDuration);
        view.startAnimation(animation);
    }

    /**
     * The listener is stored before any check so that failures reach it too. A null ad or
     * container is reported as ERROR_3001, and a missing local image as ERROR_3000; both happen
     * before any view work.
     */
    public void showAd(final BaseAdInfo adInfo, final ViewGroup container, SplashAd.SplashAdListener listener) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 55));
        this.listener = listener;
        if (adInfo == null || container == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 249) + (adInfo == null) + HexDecryptUtils.decrypt(new byte[]{}, 73) + (container == null));
            reportLoadError(MimoAdError.ERROR_3001);
            return;
        }
        String imgPath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imgPath)) {
            reportLoadError(MimoAdError.ERROR_3000);
            return;
        }
        this.startTime = System.currentTimeMillis();
        // The template type, and so the layout inflated below, depends on the activity that holds
        // the container.
        templateType = SplashAdTemplateType.typeOf(ActivityUtils.findActivity(container));
        this.container = container;
        this.adInfo = adInfo;
        this.adInfo.setLaunchActivity(CurrentActivity.getInstance().getActivity());
        // Everything that touches views runs on the main thread. Any exception there is reported
        // both as a load error and as onAdRenderFailed.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    int layoutId = templateType.getLayoutId();

                    adLayout = (EventRecordRelativeLayout) ViewUtils.inflateLayout(ReportSender.this.container.getContext(), layoutId);

                    ReportSender.this.container.addView(adLayout);


                    // Each view is looked up by its resource name together with a click-area type.
                    // A template may lack any of them, so every use below is guarded against null.
                    ImageView ivSplash = (ImageView) ViewUtils.findViewWithClickArea(adLayout, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{-48, -71, -44, -69, -28, -105, -25, -117, -22, -103, -15, -82, -52, -83, -50, -91, -62, -80, -33, -86, -60, -96}, 189)), ClickAreaType.TYPE_PICTURE);
                    TextView tvAdMark = (TextView) ViewUtils.findViewWithClickArea(adLayout, ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 171)), ClickAreaType.TYPE_ADMARK);

                    TextView tvBrand = (TextView) ViewUtils.findViewWithClickArea(adLayout, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 96)), ClickAreaType.TYPE_BRAND);
                    TextView tvDesc = (TextView) ViewUtils.findViewWithClickArea(adLayout, ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 114)), ClickAreaType.TYPE_SUMMARY);
                    ViewGroup llEmpty = (ViewGroup) ViewUtils.findViewWithClickArea(adLayout, ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 159)), ClickAreaType.TYPE_OTHER);
                    TextView tvStartApp = (TextView) ViewUtils.findViewWithClickArea(adLayout, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 35)), ClickAreaType.TYPE_BUTTON);
                    MimoTemplateFiveElementsView elementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(adLayout, ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 98)));
                    SplashSkipCountDownView countDownView = (SplashSkipCountDownView) ViewUtils.findViewWithClickArea(adLayout, ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 15)), ClickAreaType.TYPE_COUNTDOWN);

                    if (ivSplash != null) {
                        Glide.with(ReportSender.this.container.getContext()).load(imgPath).into(ivSplash);
                    }
                    if (tvAdMark != null) {
                        tvAdMark.setText(adInfo.getAdMarkSpannable());
                    }
                    if (tvBrand != null) {
                        tvBrand.setText(adInfo.getTemplateAppName());
                    }
                    if (tvDesc != null) {
                        tvDesc.setText(adInfo.getSummary());
                    }
                    if (tvStartApp != null) {
                        tvStartApp.setText(adInfo.getButtonName());
                        playPopAnimation(tvStartApp);
                    }

                    if (countDownView != null) {
                        // Shows the first value before the first tick; the tick then shows the
                        // same value again before lowering it.
                        countDownView.setCountDown(String.valueOf(countDown));
                    }

                    if (elementsView != null) {
                        elementsView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 154)));
                        elementsView.a(null, adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, true);
                        // The elements view is filled in every case but shown only when the ad
                        // asks for app elements.
                        elementsView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        // Both callbacks of the item listener pass their URL to openWebPage.
                        elementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View v, String outerStorageUrl) {
                                openWebPage(outerStorageUrl);
                            }

                            @Override
                            public void b(View v, String outgoingUrl) {
                                openWebPage(outgoingUrl);
                            }
                        });
                    }

                    // Each content view gets its own listener, which reads the click-area type
                    // from the view it was attached to.
                    bindClick(ivSplash, createClickListener());
                    bindClick(tvAdMark, createClickListener());
                    bindClick(tvBrand, createClickListener());
                    bindClick(tvDesc, createClickListener());
                    bindClick(llEmpty, createClickListener());
                    bindClick(tvStartApp, createClickListener());

                    // A tap on the countdown is reported as CLOSE, not CLICK, and dismisses
                    // without going through the clickable check.
                    bindClick(countDownView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportEvent(AdEvent.CLOSE);
                            dismiss();
                        }
                    });

                    // Each tick clamps a negative value to 0, displays it and then decrements.
                    // From 5 the ticks display 5, 4, 3, 2, 1, 0, 0… because after 0 the value
                    // drops to -1 and the next tick clamps it back.
                    countDownHelper.start(1000, 1000, new Runnable() {
                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDown = 0;
                            }
                            if (countDownView != null) {
                                countDownView.setCountDown(String.valueOf(countDown));
                            }
                            countDown--;
                        }
                    });

                    // Started last, so the dismiss timer and the VIEW and show reports come only
                    // after every view is bound.
                    fadeInView(ReportSender.this.container);

                    reportEvent(AdEvent.VIEW);

                    reportShow();
                } catch (Exception e) {
                    AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 11), e);
                    reportLoadError(MimoAdError.ERROR_3001);
                    if (listener != null) {
                        listener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    /**
     * Records the show in analytics with the start time and an empty final argument, then tells
     * the listener onAdShow.
     */
    public final void reportShow() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 171));
        AnalyticsReporter.trackAd(adInfo.getUpId(),
                adInfo, HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 7), startTime, "");
        if (listener != null) {
            listener.onAdShow();
        }

    }

    /**
     * A click the handler rejects for its area does nothing: no event, no callback and no dismiss.
     * An accepted click is reported before it is handled, and then the host is notified.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAreaType areaType = ViewUtils.getClickAreaType(v);
                if (!exposureTracker.checkClickable(adInfo, areaType)) {
                    return;
                }

                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 40));

                reportEvent(AdEvent.CLICK);

                exposureTracker.handleClick(adInfo, areaType);

                // 通知宿主
                onAdClicked();
            }
        };
    }

    /**
     * The host hears onAdClick before the splash dismisses, so onAdDismissed follows it.
     */
    public final void onAdClicked() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 18), HexDecryptUtils.decrypt(new byte[]{}, 201));
        if (listener != null) {
            listener.onAdClick();
        }
        dismiss();
    }

    /**
     * Ignores a null view, which lets callers bind views the template may not contain.
     */
    public final void bindClick(View v, View.OnClickListener clickListener) {
        if (v == null) return;
        v.setOnClickListener(clickListener);
    }

    /**
     * Only CLICK is sent asynchronously and carries the event info from adLayout. adLayout exists
     * by then because clicks come only from views inflated inside it.
     */
    public final void reportEvent(AdEvent event) {
        AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 4), new Object[]{});
        if (event == AdEvent.CLICK) {
            eventReporter.reportEventAsync(event, adInfo, adLayout.getViewEventInfo());
        } else {
            eventReporter.reportEvent(event, adInfo);
        }
    }

    /**
     * Logs the code and message, records them in analytics when an ad is known, and passes the
     * same code and message to onAdLoadFailed.
     */
    public final void reportLoadError(MimoAdError adError) {
        String errorTip = Base64DecryptUtils.decrypt(new byte[]{}, 113)
                + adError.ERROR_CODE + Base64DecryptUtils.decrypt(new byte[]{}, 10) + adError.ERROR_MSG;
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 223), errorTip);
        // adInfo is not set yet when showAd fails its argument checks
        if (adInfo != null) {
            AnalyticsReporter.trackAd(adInfo.getUpId(),
                    adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 97), startTime, Base64DecryptUtils.decrypt(new byte[]{}, 52));
        }
        if (listener != null) {
            listener.onAdLoadFailed(adError.ERROR_CODE, adError.ERROR_MSG);
        }
    }

    /**
     * Removes only a dismissTask still waiting on the main handler; a dismiss that has already run
     * is not undone.
     */
    public final void cancelDismiss() {
        SdkContext.getMainHandler().removeCallbacks(dismissTask);
    }

}
