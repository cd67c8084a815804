/*
 * Loads one banner ad for an ad unit, makes sure its asset image is on disk, renders it through
 * one of two presenters, and keeps refreshing it while the host activity is in the foreground.
 * loadAd sends a request through SplashLauncher. The first ad returned has its image cached,
 * becomes adInfo, and triggers onBannerAdLoadSuccess on the main thread. showBanner picks a
 * presenter by template type, wraps the caller's interaction listener and registers activity
 * lifecycle callbacks. After the first onAdShow, RefreshTask requests new ads through requestAd,
 * renders each as pendingAd, and onRenderSuccess promotes it to adInfo, while activity pause,
 * resume and destroy stop, restart or tear down this cycle.
 */
package ad.banner.view2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.monitor.report.AdEventReporter;
import ad.request.queue.AdLoadCallback;
import app.cache.download.CacheManager;
import app.cache.download.DiskCacheManager;
import ad.sdk.core.common.base.request.splash.SplashLauncher;
import app.network.response.RequestInfo;
import app.support.core.AdLogger;
import app.support.core.LayoutSizeHelper;
import app.support.core.SdkContext;
import app.support.core.ThreadPools;
import app.support.core.ThreadUtils;
import app.support.core.ViewUtils;
import app.ad.error.ErrorInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class BannerAdManager {
    /**
     * Presenter used for every template type that LayoutSizeHelper.isExcludedType rejects.
     */
    public BannerAdPresenter2 feedLoader;
    /**
     * Presenter used for template types that LayoutSizeHelper.isExcludedType accepts.
     */
    public BannerAdPresenter templateLoader;
    public DiskCacheManager imageCache;
    /**
     * Taken from SdkContext.getBackgroundHandler(). RefreshTask is posted to this handler and
     * cancelled on it.
     */
    public Handler mainHandler;
    /**
     * Ad currently shown. It is set by notifyAdLoaded and by onRenderSuccess from pendingAd. Its
     * template type picks the presenter in showBanner, showAd and isAdVisible, so those calls need
     * a completed load first.
     */
    public BaseAdInfo adInfo;
    public ViewGroup adContainer;
    public String adUnitId;
    /**
     * True until the first onAdShow, which uses it to copy the retry count and interval from
     * adInfo exactly once.
     */
    public boolean refreshEnabled = true;

    /**
     * Makes registerLifecycle do its work at most once per manager.
     */
    public boolean lifecycleRegistered = false;
    public Activity activity;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Refreshes still allowed. It starts at the ad's circulation max time, drops by one per
     * visible refresh, and stops refreshing at zero or below.
     */
    public int retryCount;
    /**
     * Passed to Handler.postDelayed, so it is in milliseconds. A value of zero or less disables
     * refresh.
     */
    public long refreshDelay;
    /**
     * Cleared when the host activity pauses and set when it resumes. RefreshTask only reposts
     * itself while this is true.
     */
    public boolean refreshPending = true;
    public RefreshTask refreshTask;

    public ImageCacheCallback imageCallback;
    public AdEventReporter<BaseAdInfo> adCache;

    /**
     * Refreshed ad handed to a presenter but not yet confirmed by onRenderSuccess.
     */
    public BaseAdInfo pendingAd;

    public BannerInteractionForwarder interactionListener;
    public BannerAd.BannerLoadListener loadListener;

    public BannerAdManager() {
        Context ctx = SdkContext.getContext();
        // Both presenters share this reporter instance.
        this.adCache = new AdEventReporter<>(ctx, HexDecryptUtils.decrypt(new byte[]{}, 11));
        this.feedLoader = new BannerAdPresenter2(ctx, adCache);
        this.templateLoader = new BannerAdPresenter(ctx, adCache);
        this.imageCache = CacheManager.getInstance();
        this.mainHandler = SdkContext.getBackgroundHandler();
        this.refreshTask = new RefreshTask();
    }


    /**
     * Image step of the refresh path. A cached file is rendered at once through showAd. Otherwise
     * a one-shot listener waits for the download. Unlike cacheAssetImage, it never calls the load
     * listener.
     */
    public final void loadAssetImage(BaseAdInfo info) {
        String url = info.getAssetImageUrl();
        String localPath = this.imageCache.getCachedPath(url, info.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 216), new Object[0]);
            info.setImgLocalPath(localPath);
            this.showAd(info);
        } else {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 146), new Object[0]);
            // The cache manager reports every URL to every listener, so this listener compares
            // URLs and detaches once its own URL finishes. That keeps it from reacting to later
            // downloads.
            this.imageCache.addListener(new DiskCacheManager.CacheListener() {
                @Override
                public void onFailed(String failedUrl) {
                    AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 73), new Object[0]);
                    if (TextUtils.equals(url, failedUrl)) {
                        imageCache.removeListener(this);
                    }
                }

                @Override
                public void onLoaded(String loadedUrl) {
                    if (TextUtils.equals(url, loadedUrl)) {
                        String localPath = imageCache.getCachedPath(loadedUrl, info.isUseMsaDiskLruCache());
                        info.setImgLocalPath(localPath);
                        showAd(info);
                        imageCache.removeListener(this);
                    }
                }
            });
            // The listener is added before the download starts, so a completion cannot arrive
            // while no listener is registered.
            this.imageCache.prefetch(url, info.isUseMsaDiskLruCache());
        }
    }

    /**
     * Releases both presenters, removes the lifecycle callbacks and drops any queued refresh. It
     * is also reached from onActivityDestroyed for the host activity.
     */
    public void destroy() {
        this.feedLoader.release();
        this.templateLoader.destroy();
        this.unregisterLifecycle();
        this.mainHandler.removeCallbacks(this.refreshTask);
    }

    /**
     * Refresh request for the same unit id stored by loadAd. Results are handled on
     * ThreadPools.scheduledExecutor and only the first ad is used. A failure is just logged, so
     * the banner already on screen stays.
     */
    public final void requestAd() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 23));
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.version = 1;
        requestInfo.name = this.adUnitId;
        requestInfo.executor = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> adList) {
                ThreadPools.scheduledExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (adList != null && adList.size() != 0) {
                            loadAssetImage(adList.get(0));
                        } else {
                            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 91));
                        }
                    }
                });
            }

            @Override
            public void onAdsFailed(ErrorInfo errorInfo) {
                AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 126), new Object[0]);
            }
        };

        SplashLauncher.getInstance().startSplash(requestInfo);
    }

    /**
     * Moves onto the main thread so loadListener is always called there, whichever thread reported
     * the error.
     */
    public final void notifyLoadError(final ErrorInfo error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onLoadFailed(error);
            }
        });
    }

    /**
     * Reads adInfo.getTemplateType(), so it needs a successful loadAd first. The caller's listener
     * is wrapped so show and render events can drive refresh and promote pendingAd.
     */
    public void showBanner(Activity activity, ViewGroup container, float widthRatio, BannerAd.BannerInteractionListener interactionListener) {
        if (container == null) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 95));
        }
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 129));
        this.activity = activity;
        this.adContainer = container;
        this.interactionListener = new BannerInteractionForwarder(interactionListener);
        if (LayoutSizeHelper.isExcludedType(this.adInfo.getTemplateType())) {
            this.templateLoader.show(activity, this.adInfo, this.adContainer, widthRatio, this.interactionListener);
        } else {
            this.feedLoader.loadAd(activity, this.adInfo, this.adContainer, widthRatio, this.interactionListener);
        }
        // Runs after this.activity is assigned, because registerLifecycle reads its class name.
        this.registerLifecycle();
    }

    /**
     * Posts RefreshTask only when an ad exists, retries remain and the delay is positive. For
     * example, retryCount 3 and refreshDelay 30000 queues a run 30 seconds later. Earlier posts
     * are not removed here, because RefreshTask removes its own copies when it runs.
     */
    public final void scheduleRefresh() {
        if (this.adInfo != null && this.retryCount > 0 && this.refreshDelay > 0L) {
            this.mainHandler.postDelayed(this.refreshTask, this.refreshDelay);
        }
    }

    /**
     * Logs the error code and message, then forwards both to the load listener if one is set.
     */
    public final void onLoadFailed(ErrorInfo error) {
        StringBuilder sb = new StringBuilder()
                .append(HexDecryptUtils.decrypt(new byte[]{}, 153))
                .append(error.getErrorCode())
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 205))
                .append(error.getErrorMessage());
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 239), sb.toString());
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * Handles the first load on ThreadPools.scheduledExecutor. A null or empty list, or a null
     * first element, becomes ERROR_2001. Any ads after the first are ignored.
     */
    public final void onAdListLoaded(final List<BaseAdInfo> adList) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 49));
                if (adList != null && adList.size() > 0) {
                    BaseAdInfo ad = adList.get(0);
                    if (ad == null) {
                        notifyLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }

                    // Weights are handed over before the image is cached, so the listener receives
                    // them even if the image download later fails.
                    invokeDspWeight(ad);
                    cacheAssetImage(ad);
                } else {
                    notifyLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
                }

            }
        });
    }

    /**
     * Does nothing when the callbacks object was never created, so it can be called before
     * showBanner.
     */
    public void unregisterLifecycle() {
        Application app = SdkContext.getApplication();
        if (app == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 91));
        } else {
            if (this.lifecycleCallbacks != null) {
                app.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            }
        }
    }

    /**
     * The flag is set before the application check, so a call that finds no application is not
     * repeated by later calls.
     */
    public final void registerLifecycle() {
        if (this.lifecycleRegistered) {
            return;
        } else {
            this.lifecycleRegistered = true;
        }
        Application app = SdkContext.getApplication();
        if (app == null) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 77));
        } else {
            // Activities are matched by canonical class name, so any instance of the same activity
            // class triggers these callbacks.
            final String activityName = this.activity.getClass().getCanonicalName();
            // The callbacks object is created once and reused by later registrations.
            if (this.lifecycleCallbacks == null) {
                this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity createdActivity, Bundle savedState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity destroyedActivity) {
                        if (TextUtils.equals(activityName, destroyedActivity.getClass().getCanonicalName())) {
                            destroy();
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity pausedActivity) {
                        if (TextUtils.equals(activityName, pausedActivity.getClass().getCanonicalName())) {
                            String msg = activityName + HexDecryptUtils.decrypt(new byte[]{}, 246);
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 183), msg);
                            // Stops refreshing while the activity is in the background and cancels
                            // a run that is already queued.
                            refreshPending = false;
                            mainHandler.removeCallbacks(refreshTask);
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity resumedActivity) {
                        if (TextUtils.equals(activityName, resumedActivity.getClass().getCanonicalName())) {
                            String msg = activityName + Base64DecryptUtils.decrypt(new byte[]{}, 152);
                            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 61), msg);
                            // Restores reposting and queues a new run, subject to
                            // scheduleRefresh's checks.
                            refreshPending = true;
                            scheduleRefresh();
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity savingActivity, Bundle outState) {
                    }

                    @Override
                    public void onActivityStarted(Activity startedActivity) {
                    }

                    @Override
                    public void onActivityStopped(Activity stoppedActivity) {
                    }
                };
            }
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Image step of the first load. A cached file completes the load at once. Otherwise an
     * ImageCacheCallback waits for the download and reports ERROR_3000 if it fails.
     */
    public final void cacheAssetImage(BaseAdInfo info) {
        String url = info.getAssetImageUrl();
        String cached = imageCache.getCachedPath(url, info.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cached)) {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 247), new Object[0]);
            info.setImgLocalPath(cached);
            notifyAdLoaded(info);
        } else {
            AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 243), new Object[0]);
            ImageCacheCallback callback = new ImageCacheCallback(info);
            imageCache.addListener(callback);
            imageCache.prefetch(url, info.isUseMsaDiskLruCache());
        }
    }

    /**
     * Stores the ad as pendingAd before rendering, so onRenderSuccess can promote it. The
     * presenter is chosen from the current adInfo's template type, not from the new ad's.
     */
    public final void showAd(BaseAdInfo info) {
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 24));
        this.pendingAd = info;
        if (LayoutSizeHelper.isExcludedType(this.adInfo.getTemplateType())) {
            this.templateLoader.updateAd(info);
        } else {
            this.feedLoader.renderBanner(info);
        }

    }

    /**
     * Asks ViewUtils.isViewVisibleEnough about the active presenter's container with 0.2f as the
     * threshold, so that presenter must already have a container.
     */
    public final boolean isAdVisible() {
        return ViewUtils.isViewVisibleEnough(LayoutSizeHelper.isExcludedType(this.adInfo.getTemplateType())
                ? this.templateLoader.getContainer() : this.feedLoader.getContainerView(), 0.2f);
    }

    // Hands the DSP weights to the load listener by reflection.
    public final void invokeDspWeight(final BaseAdInfo info) {
        // With no weights, only a debug line is logged and no method is called.
        if (info.getDspWeight() == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 8));
        } else {
            try {
                // Continues only when the listener's class string contains the expected text.
                // Otherwise it returns without logging.
                if (!loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 2))) {
                    return;
                }
                String className = HexDecryptUtils.decrypt(new byte[]{}, 52);
                Class clazz = Class.forName(className);
                String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 74);
                // Looks up a public method that takes one JSONArray and calls it on loadListener.
                // A missing class, missing method or non-matching receiver throws, and the catch
                // below logs it.
                Method method = clazz.getMethod(methodName, JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, info.getDspWeight());
            } catch (Exception e) {
                AdLogger.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 59), e);
            }
        }
    }

    /**
     * adInfo is set on the calling thread before the callback is posted, so showBanner called from
     * onBannerAdLoadSuccess already sees the new ad.
     */
    public final void notifyAdLoaded(BaseAdInfo info) {
        this.adInfo = info;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onBannerAdLoadSuccess();
                }
            }
        });
    }

    /**
     * Stores the listener and unit id for later refreshes, then sends a request with payload "0".
     * Results go to onAdListLoaded and failures go to notifyLoadError.
     */
    public void loadAd(String unitId, BannerAd.BannerLoadListener listener) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 145));
        this.loadListener = listener;
        this.adUnitId = unitId;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.version = 1;
        requestInfo.name = this.adUnitId;
        requestInfo.payload = String.valueOf(0);
        requestInfo.executor = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                onAdListLoaded(list);
            }

            @Override
            public void onAdsFailed(ErrorInfo errorInfo) {
                notifyLoadError(errorInfo);
            }
        };
        SplashLauncher.getInstance().startSplash(requestInfo);
    }

    /**
     * One-shot cache listener for the first load. It holds the ad whose image is downloading.
     */
    public class ImageCacheCallback implements DiskCacheManager.CacheListener {
        public BaseAdInfo adInfo;

        public ImageCacheCallback(BaseAdInfo info) {
            this.adInfo = info;
        }

        @Override
        public void onFailed(String url) {
            StringBuilder sb = new StringBuilder()
                    .append(HexDecryptUtils.decrypt(new byte[]{}, 34))
                    .append(url);
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 92), sb.toString());
            // Events for other URLs are ignored. On a match it reports ERROR_3000 and detaches, so
            // it fires at most once.
            if (this.adInfo != null && TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                notifyLoadError(new ErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                imageCallback = null;
            }
        }

        @Override
        public void onLoaded(String url) {
            AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 167), new Object[0]);
            // On a match it stores the local path, completes the load and detaches.
            if (this.adInfo != null && TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                String cached = imageCache.getCachedPath(url, this.adInfo.isUseMsaDiskLruCache());
                this.adInfo.setImgLocalPath(cached);
                notifyAdLoaded(this.adInfo);
                imageCache.removeListener(this);
                imageCallback = null;
            }
        }
    }

    /**
     * Refresh loop. Each run may request a new ad and then reposts itself after refreshDelay.
     */
    public class RefreshTask implements Runnable {
        public RefreshTask() {
        }

        @Override
        public void run() {
            try {
                // Clears queued copies of this task, so one run leaves at most one pending post.
                mainHandler.removeCallbacks(this);
                // For example, with retryCount 2, two visible runs each request an ad, and the
                // third run returns here without reposting.
                if (retryCount <= 0 || refreshDelay <= 0L) {
                    return;
                }
                // A banner that is not visible enough is skipped, and the skip does not use up a
                // retry.
                if (isAdVisible()) {
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 161));
                    requestAd();
                    --retryCount;
                } else {
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 15));
                }
                // Reposts only while the host activity is resumed. Pausing ends the loop until
                // onActivityResumed calls scheduleRefresh.
                if (refreshPending) {
                    mainHandler.postDelayed(refreshTask, refreshDelay);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Wraps the caller's listener. Each event is logged and forwarded when a delegate exists, and
     * show and render events also drive refresh state.
     */
    public class BannerInteractionForwarder implements BannerAd.BannerInteractionListener {
        public BannerAd.BannerInteractionListener delegate;

        public BannerInteractionForwarder(BannerAd.BannerInteractionListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdClick() {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 218));
            if (this.delegate != null) {
                this.delegate.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 25));
            if (this.delegate != null) {
                this.delegate.onAdDismiss();
            }
        }

        @Override
        public void onAdShow() {
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 128));
            if (this.delegate != null) {
                this.delegate.onAdShow();
            }

            // On the first show, the retry count and interval come from adInfo. On later shows
            // only the interval is updated, from pendingAd, and the remaining retry count is kept.
            if (BannerAdManager.this.refreshEnabled) {
                BannerAdManager.this.refreshEnabled = false;
                if (BannerAdManager.this.adInfo != null) {
                    BannerAdManager.this.retryCount = BannerAdManager.this.adInfo.getCirculationMaxTime();
                    BannerAdManager.this.refreshDelay = BannerAdManager.this.adInfo.getRefreshInterval();
                }
            } else if (BannerAdManager.this.pendingAd != null) {
                BannerAdManager.this.refreshDelay = BannerAdManager.this.pendingAd.getRefreshInterval();
            }

            // Runs on every show, so each newly shown ad queues the next refresh when retries
            // remain.
            BannerAdManager.this.scheduleRefresh();
        }

        @Override
        public void onRenderFail(int errorCode, String errorMessage) {
            StringBuilder sb = new StringBuilder()
                    .append(HexDecryptUtils.decrypt(new byte[]{}, 27))
                    .append(errorCode)
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 130))
                    .append(errorMessage);
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 254), sb.toString());
            if (this.delegate != null) {
                this.delegate.onRenderFail(errorCode, errorMessage);
            }

        }

        @Override
        public void onRenderSuccess() {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 71));
            // A successfully rendered refresh becomes the current ad, so later template-type
            // checks and refresh checks use it.
            if (BannerAdManager.this.pendingAd != null) {
                BannerAdManager.this.adInfo = BannerAdManager.this.pendingAd;
            }

            if (this.delegate != null) {
                this.delegate.onRenderSuccess();
            }

        }
    }
}
