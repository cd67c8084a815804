/*
 * Renders a loaded feed ad into an inflated view. It routes the ad's clicks, video events and
 * close action to a listener, and reports view, click and close events. renderAd stores the ad
 * info, calls bindViews and reports a view event. showAd stores the activity, container and
 * listener, registers activity lifecycle callbacks for video ads, and posts a visibility check to
 * the main thread that ends in notifyAdShown. Closing notifies the listener, clears the container,
 * reports the close and calls release. release removes the pending check and unregisters the
 * receivers and the lifecycle callbacks. All methods share state through the public fields, and
 * adInfo is overwritten by whichever of renderAd or showAd runs last.
 */
package ad.feed.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import adsdk.core.internal.module.base.click.AdClickHandler;
import app.support.core.AdLogger;
import app.support.core.ResourceIds;
import app.support.core.SdkContext;
import app.support.core.ViewUtils;
import app.analytics3.AnalyticsReporter;
import app.lifecycle.CurrentActivity;
import app.ad.overlay.VisibilityChecker;
import ad.monitor.report.AdEventReporter;

/**
 * 接管Feed广告渲染、事件处理、展现统计.
 */
public class FeedAdView {
    /**
     * Bound to the main looper, so the visibility check posted by showAd runs on the UI thread.
     */
    public Handler handler;
    public AdEventReporter<BaseAdInfo> adStore;
    /**
     * Shares adStore with this class, so clicks it handles and events reported here go to the same
     * reporter; its receivers are unregistered in release.
     */
    public AdClickHandler<BaseAdInfo> presenter;
    public BaseAdInfo adInfo;
    public Activity activity;
    public FeedAd.FeedInteractionListener interactionListener;
    public View adView;
    public EventRecordFrameLayout eventLayout;
    public FeedVideoView videoView;
    public ViewGroup container;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Kept so that release can remove the pending check from the handler queue.
     */
    public VisibilityChecker showTask;
    /**
     * Set to true before the Application lookup and never cleared, so each instance attempts
     * registration at most once, even if the lookup failed.
     */
    public boolean lifecycleRegistered = false; // 是否已注册生命周期回调.
    /**
     * Remembered so that bindViews can apply a mute state that was set before the video view
     * existed.
     */
    public boolean videoMuted = true; // 视频是否禁音态.


    {
        // Instance initializer that runs before any constructor body, so every FeedAdView gets its
        // own reporter, click handler and handler.
        Context context = SdkContext.getContext();
        adStore = new AdEventReporter<>(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 65));
        presenter = new AdClickHandler<>(context, adStore);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Before bindViews there is no video view, so the value is only stored; afterwards it is
     * applied at once and also stored.
     */
    public void setVideoMuted(boolean muted) {
        if (videoView != null) {
            videoView.setVideoMute(muted);
        }
        videoMuted = muted;
    }

    /**
     * 显示Infeed广告.
     */
    public void showAd(Activity activity, ViewGroup container, BaseAdInfo adInfo,
                       FeedAd.FeedInteractionListener listener) {
        AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 131),
                HexDecryptUtils.decrypt(new byte[]{}, 234),
                adInfo == null ? "" : adInfo.getUpId());

        // These fields must be set before registerLifecycleCallbacks, which reads adInfo and
        // activity.
        this.adInfo = adInfo;
        this.activity = activity;
        this.container = container;
        this.interactionListener = listener;
        registerLifecycleCallbacks();

        // 投递到主线程消息队列执行，当ViewGroup/ListView重置状态时，延迟操作能拿到View真实值.
        showTask = new VisibilityChecker(handler, container, new VisibilityChecker.VisibilityListener() {
            @Override
            public void onAdShow() {
                notifyAdShown();
            }
        });
        handler.removeCallbacks(showTask);
        handler.post(showTask);
    }

    /**
     * 释放资源.
     */
    public void release() {
        // Reached from handleClose and from onActivityDestroyed of the matching activity, so it
        // can run more than once.
        if (presenter != null) {
            presenter.unregisterReceivers();
        }
        if (showTask != null) {
            handler.removeCallbacks(showTask);
        }
        unregisterLifecycleCallbacks();
        // Drops the activity reference so this object no longer holds it after release.
        activity = null;
    }

    /**
     * 监听Activity生命周期.
     */
    public final void registerLifecycleCallbacks() {
        if (lifecycleRegistered) return;
        // A null adInfo passes this check, so registration goes ahead; a non-video ad returns
        // before the flag is set, so a later call can still register.
        if (adInfo != null && !adInfo.isVideoAd()) { // 只对视频广告监听生命周期.
            return;
        }
        lifecycleRegistered = true;

        Application app = SdkContext.getApplication();
        if (app == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 244),
                    Base64DecryptUtils.decrypt(new byte[]{}, 63));
            return;
        }
        // Activities are matched by canonical class name, not by instance, so any activity of the
        // same class triggers these callbacks.
        final String activityName = activity.getClass().getCanonicalName();
        // The existing callback object is reused; unregisterLifecycleCallbacks nulls it, so a new
        // one is built after that.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // adInfo is read at event time, so it reflects whichever ad was stored last.
                    if (videoView != null && adInfo.isVideoAd() &&
                            android.text.TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        videoView.l();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (videoView != null && adInfo.isVideoAd() &&
                            android.text.TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        videoView.i();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying an activity of the captured class releases this ad, which also
                    // unregisters these callbacks.
                    if (android.text.TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        release();
                    }
                }
            };
        }
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 销毁前一定要调用，防止内存泄露.
     */
    public void unregisterLifecycleCallbacks() {
        // After the first successful call lifecycleCallbacks is null, so repeated calls only look
        // up the Application.
        Application app = SdkContext.getApplication();
        if (app == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 95),
                    HexDecryptUtils.decrypt(new byte[]{}, 5));
            return;
        }
        if (lifecycleCallbacks != null) {
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /**
     * 绑定视图控件和事件.
     */
    public final void bindViews() {
        // The casts below throw if the resource ids resolve to other view types; renderAd catches
        // that and reports a render failure.
        adView = ViewUtils.inflateLayout(SdkContext.getContext(),
                ResourceIds.getIdFromTypeA(HexDecryptUtils.decrypt(new byte[]{}, 151)));
        eventLayout = (EventRecordFrameLayout) ViewUtils.findView(adView,
                ResourceIds.getIdFromTypeH(HexDecryptUtils.decrypt(new byte[]{}, 28)));
        videoView = (FeedVideoView) ViewUtils.findView(adView,
                ResourceIds.getIdFromTypeH(Base64DecryptUtils.decrypt(new byte[]{}, 37)));
        // Applied before the ad info is bound, so playback starts in the stored mute state.
        videoView.setVideoMute(videoMuted); // 设置启动播放时的禁音状态
        videoView.a(adInfo);
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void a(View view) {
                ClickAreaType clickType = ViewUtils.getClickAreaType(view);
                // A rejected click stops here, with no click handling, report or listener call.
                if (!presenter.checkClickable(adInfo, clickType)) { // 校验广告类型、点击区域是否可响应.
                    return;
                }
                AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 223),
                        HexDecryptUtils.decrypt(new byte[]{}, 94));

                // The click action runs first, then the click report, then the listener callback.
                presenter.handleClick(adInfo, clickType);
                reportEvent(AdEvent.CLICK);

                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void a() {
                handleClose();
            }
        });
    }

    /**
     * 上报广告事件统计.
     */
    public final void reportEvent(AdEvent reportType) {
        Object[] args = {};
        AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 222), args);
        // Clicks are sent asynchronously together with the touch info recorded by eventLayout, so
        // they need bindViews to have run; other events send only the ad info, synchronously.
        if (reportType == AdEvent.CLICK) {
            adStore.reportEventAsync(reportType, adInfo, eventLayout.getViewEventInfo());
        } else {
            adStore.reportEvent(reportType, adInfo);
        }
    }

    /**
     * 用已加载广告渲染视图和控制事件.
     *
     * @return 视图
     */
    public View renderAd(BaseAdInfo adInfo) {
        // Null input logs, notifies the listener with a render failure and returns null without
        // changing any field.
        if (adInfo == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{},
                    192), Base64DecryptUtils.decrypt(new byte[]{},
                    136));
            notifyRenderFail();
            return null;
        }
        try {
            this.adInfo = adInfo;
            // Records on the ad info the activity that is current at render time.
            this.adInfo.setLaunchActivity(CurrentActivity.getInstance().getActivity());
            bindViews();
            reportEvent(AdEvent.VIEW);
        } catch (Exception e) {
            AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 96),
                    Base64DecryptUtils.decrypt(new byte[]{}, 238), e);
            notifyRenderFail();
        }
        return adView;
    }

    public final void handleClose() {
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 100),
                Base64DecryptUtils.decrypt(new byte[]{}, 82));

        // Listener first, then the container is emptied, then the close report, then release;
        // adInfo is still set when the close event is reported.
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        if (container != null) {
            container.removeAllViews();
        }
        reportEvent(AdEvent.CLOSE);
        release();
    }

    public final void notifyRenderFail() {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 59),
                HexDecryptUtils.decrypt(new byte[]{}, 253));
        if (interactionListener != null) {
            // Every render failure reports the same error code 3001 and message, whatever the
            // cause.
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    /**
     * Called by the posted visibility check; it notifies the listener, then tracks the show with
     * the ad's up id (empty if there is no ad info) and the current time in milliseconds.
     */
    public final void notifyAdShown() {
        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 167),
                HexDecryptUtils.decrypt(new byte[]{}, 244));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        AnalyticsReporter.trackAd(adInfo == null ? "" : adInfo.getUpId(), adInfo,
                HexDecryptUtils.decrypt(new byte[]{}, 158),
                Base64DecryptUtils.decrypt(new byte[]{}, 86), System.currentTimeMillis(),
                "");
    }
}
