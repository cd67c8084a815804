/*
 * Loads one feed ad and makes sure its media files are on disk before the caller shows it. loadAd
 * sends a request whose callback keeps the first returned ad and passes it to handleAdInfo.
 * handleAdInfo stores the ad, reports request success, then checks the cache for the image and,
 * for video ads, the video. Files not yet cached are prefetched through a single shared cache
 * listener. Two ready flags are set either at once or when that listener sees a matching URL, and
 * onAdResourceCached is posted to the main thread once both are true. The view methods pass the
 * stored adInfo to the renderer.
 */
package ad.feed.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadCallback;
import ad.sdk.core.common.base.request.splash.SplashLauncher;
import app.ad.error.ErrorInfo;
import app.cache.download.CacheManager;
import app.cache.download.DiskCacheManager;
import app.network.response.RequestInfo;
import app.support.core.AdLogger;
import app.support.core.ThreadUtils;

import java.util.List;

public class FeedAdLoader {
    /**
     * Set by handleAdInfo; the cache listener compares callback URLs against its image and video
     * URLs.
     */
    public BaseAdInfo adInfo;
    /**
     * Both this flag and videoReady must be true before resources are reported cached; loadAd
     * clears both.
     */
    public boolean imageReady = false;
    public FeedAd.FeedLoadListener loadListener;
    public DiskCacheManager mediaCache = CacheManager.getInstance();
    public boolean videoReady = false;
    /**
     * Created lazily by startCaching, so a request for both the image and the video registers only
     * one listener; nulled after completion or a matching failure.
     */
    public FeedCacheListener cacheListener;
    public FeedAdView viewRenderer = new FeedAdView();

    public class FeedCacheListener implements DiskCacheManager.CacheListener {
        public FeedCacheListener() {
        }

        @Override
        public void onLoaded(String url) {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 129), new Object[0]);
            if (adInfo != null) {
                // A URL matching neither asset changes no flag, but completeIfReady still runs
                // below.
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(mediaCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(mediaCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                }
            }
            completeIfReady();
        }

        @Override
        public void onFailed(String url) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 155) + url);
            // Failures for unrelated URLs are ignored; for this ad's assets the listener is
            // unregistered so a later completion cannot also report caching.
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl()) || TextUtils.equals(url, adInfo.getVideoUrl()))) {
                // Posted to the main thread, unlike the direct notifyLoadFailed calls made from
                // the request callback.
                postLoadFailed(new ErrorInfo(MimoAdError.ERROR_3000));
                mediaCache.removeListener(this);
                cacheListener = null;
            }
        }
    }

    public void showAd(Activity activity, ViewGroup container, FeedAd.FeedInteractionListener feedInteractionListener) {
        viewRenderer.showAd(activity, container, adInfo, feedInteractionListener);
    }

    public void loadAd(String name, FeedAd.FeedLoadListener listener) {
        AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 185), new Object[0]);
        loadListener = listener;
        // Reset so readiness from an earlier load does not carry into this one.
        imageReady = false;
        videoReady = false;
        RequestInfo info = new RequestInfo();
        info.version = 1;
        info.name = name;
        info.payload = String.valueOf(0);
        info.executor = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfoList) {
                // Only the first ad is used; an empty or null list, or a null first entry, fails
                // with ERROR_2001.
                if (adInfoList == null || adInfoList.size() <= 0) {
                    ErrorInfo errorInfo = new ErrorInfo(MimoAdError.ERROR_2001);
                    notifyLoadFailed(errorInfo);
                    return;
                }
                BaseAdInfo info = adInfoList.get(0);
                if (info == null) {
                    ErrorInfo errorInfo = new ErrorInfo(MimoAdError.ERROR_2001);
                    notifyLoadFailed(errorInfo);
                    return;
                }
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 255));
                handleAdInfo(info);
            }

            @Override
            public void onAdsFailed(ErrorInfo errorInfo) {
                String error = Base64DecryptUtils.decrypt(new byte[]{}, 110) + errorInfo.getErrorCode();
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 120), error);
                notifyLoadFailed(errorInfo);
            }
        };
        // The request runs elsewhere; results come back only through the executor set above.
        SplashLauncher.getInstance().startSplash(info);
    }

    public final void startCaching(String url, boolean useDiskCache) {
        // Reuses the existing listener, so calling this for the image and then the video adds it
        // once.
        if (cacheListener == null) {
            cacheListener = new FeedCacheListener();
            mediaCache.addListener(cacheListener);
        }
        mediaCache.prefetch(url, useDiskCache);
    }

    // Uses cached image/video paths when present, otherwise starts downloading them.
    public final void cacheMedia(BaseAdInfo info) {
        // An empty image URL counts as ready. Example: a video ad with a cached image and an
        // uncached video sets imageReady but not videoReady, so completion waits for the
        // listener's video callback.
        String url = info.getAssetImageUrl();
        if (!TextUtils.isEmpty(url)) {
            String cachedPath = mediaCache.getCachedPath(url, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(cachedPath)) {
                AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 40), new Object[0]);
                startCaching(url, info.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 140), new Object[0]);
                info.setImgLocalPath(cachedPath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }
        // Non-video ads mark the video ready at once, so only the image can delay completion.
        if (info.isVideoAd()) {
            String videoUrl = info.getVideoUrl();
            String cachedVideoPath = mediaCache.getCachedPath(videoUrl, info.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(cachedVideoPath)) {
                AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 149), new Object[0]);
                startCaching(videoUrl, info.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 188), new Object[0]);
                info.setVideoLocalPath(cachedVideoPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // If every file was already cached, completion is reported here synchronously, before this
        // method returns.
        completeIfReady();
    }

    public View getAdView() {
        // Returns null only when the renderer is null; a null adInfo is passed through as is.
        return viewRenderer != null ? viewRenderer.renderAd(this.adInfo) : null;
    }

    // Reports the cached resources once both image and video are ready.
    public final void completeIfReady() {
        if (imageReady && videoReady) {
            postResourceCached();
            // Unregistering stops later downloads from firing a second onAdResourceCached.
            mediaCache.removeListener(cacheListener);
            cacheListener = null;
        }
    }

    public void destroy() {
        if (viewRenderer != null) {
            viewRenderer.release();
        }
    }

    public final void handleAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // Success is reported before caching starts, so onAdRequestSuccess always precedes
        // onAdResourceCached or a caching failure.
        notifyRequestSuccess();
        cacheMedia(adInfo);
    }

    public void setAudioMuted(boolean muted) {
        viewRenderer.setVideoMuted(muted);
    }

    public final void postResourceCached() {
        // Cache callbacks may finish off the main thread, so the listener call is posted there.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyResourceCached();
            }
        });
    }

    public final void notifyResourceCached() {
        if (this.loadListener != null) {
            this.loadListener.onAdResourceCached();
        }
    }

    public final void postLoadFailed(ErrorInfo errorInfo) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(errorInfo);
            }
        });
    }

    /**
     * Calls the listener on the current thread and does nothing if no listener was given to
     * loadAd.
     */
    public final void notifyLoadFailed(ErrorInfo errorInfo) {
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }
    }

    public final void notifyRequestSuccess() {
        if (this.loadListener != null) {
            this.loadListener.onAdRequestSuccess();
        }
    }
}
