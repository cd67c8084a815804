/*
 * Loads one reward-video ad, caches its media on disk, and later starts the activity that shows
 * it. loadAd sends the request through the splash launcher. Its callback passes the ad list to
 * handleAdInfoList, which runs on a background executor, takes the first ad and calls loadAssets.
 * loadAssets resolves the image, icon, screenshots and video from the disk cache or starts
 * downloads, with one done flag per part. The AssetDownloadCallback inner class updates those
 * flags as downloads finish or fail. checkAllReadyState reports success on the main thread once
 * all four flags are set, and showAd depends on the adInfo stored during that load.
 */
package ad.reward.cache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.network.response.RequestInfo;
import ad.request.queue.AdLoadCallback;
import ad.sdk.core.common.base.request.splash.SplashLauncher;
import app.cache.download.CacheManager;
import app.cache.download.DiskCacheManager;
import app.support.core.AdLogger;
import app.support.core.FileUtils;
import app.support.core.ThreadPools;
import app.support.core.ThreadUtils;
import app.support.core.LayoutSizeHelper;
import app.ad.error.ErrorInfo;
import app.lifecycle.AdInfoCache;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RewardAdLoader {

    /**
     * Set at the start of loadAssets and read by showAd, cancelAd and the download callback; null
     * until the first ad begins loading.
     */
    public BaseAdInfo adInfo;
    public Intent launchIntent;
    /**
     * Each of the four flags turns true once its asset is found in the cache, downloaded, or not
     * needed; success is reported only when all four are true.
     */
    public boolean imageDone = false;
    public boolean videoDone = false;
    public boolean iconDone = false;
    public boolean screenshotsDone = false;
    /**
     * Holds one entry per screenshot URL that had to be downloaded; the value turns true when that
     * download ends, whether it succeeded or failed.
     */
    public final Map<String, Boolean> screenshotReady = new HashMap();
    /**
     * Per downloaded screenshot URL, true only if the download succeeded; failures store false.
     */
    public final Map<String, Boolean> screenshotLoaded = new HashMap();
    /**
     * Maps each screenshot URL to its local file path, from the cache or from a finished download;
     * this map is what adInfo finally receives.
     */
    public final Map<String, String> screenshotLocalPaths = new HashMap();
    /**
     * Created lazily by downloadAsset and shared by every download of one load; set back to null
     * when the load completes or fails.
     */
    public AssetDownloadCallback downloadCallback;
    public DiskCacheManager mediaDownloader = CacheManager.getInstance();
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    /**
     * Set from the ad in handleAdInfoList before loadAssets runs, because loadAssets reads it to
     * decide whether the icon and screenshots are needed.
     */
    public RewardTemplateType templateType;

    /**
     * Resets the four done flags so state from an earlier load cannot count toward this one, then
     * builds a request with version 1, the given id as its name and "0" as its payload.
     */
    public void loadAd(String id, RewardVideoAd.RewardVideoLoadListener listener) {
        this.loadListener = listener;
        this.imageDone = false;
        this.videoDone = false;
        this.iconDone = false;
        this.screenshotsDone = false;

        RequestInfo info = new RequestInfo();
        info.version = 1;
        info.name = id;
        info.payload = String.valueOf(0);

        info.executor = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                RewardAdLoader.this.handleAdInfoList(adInfos);

            }

            @Override
            public void onAdsFailed(ErrorInfo errorInfo) {
                RewardAdLoader.this.notifyLoadFailed(errorInfo);
            }
        };
        // The result arrives later through the AdLoadCallback above, either as an ad list or as an
        // error.
        SplashLauncher.getInstance().startSplash(info);
    }

    /**
     * Only the first ad in the list is used and any others are ignored; a null or empty list, or a
     * null first element, fails with ERROR_2001, reported directly on the executor thread rather
     * than through postFailure.
     */
    public final void handleAdInfoList(final List<BaseAdInfo> adInfos) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (adInfos != null && adInfos.size() > 0) {
                    BaseAdInfo baseAdInfo = (BaseAdInfo) adInfos.get(0);
                    if (baseAdInfo == null) {
                        RewardAdLoader.this.notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                    } else {
                        // onAdRequestSuccess fires before any media is fetched, so a listener
                        // hears request success first and load success or failure afterwards.
                        if (loadListener != null) {
                            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 45));
                            loadListener.onAdRequestSuccess();
                        }

                        // The ad is stored in AdInfoCache under its id before its media loads, so
                        // the entry already exists when showAd stores it again.
                        RewardAdLoader.this.templateType = RewardTemplateType.typeOf(baseAdInfo);
                        AdInfoCache.put(baseAdInfo.getId(), baseAdInfo);
                        RewardAdLoader.this.callDspMethod(baseAdInfo);
                        RewardAdLoader.this.loadAssets(baseAdInfo);
                    }
                } else {
                    RewardAdLoader.this.notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    // Hands the DSP weights to the load listener through reflection, only for a matching listener class.
    public final void callDspMethod(BaseAdInfo info) {
        // A missing weight array is only logged; asset loading continues either way.
        if (info.getDspWeight() == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 169)
                    , Base64DecryptUtils.decrypt(new byte[]{}, 171));
        } else {
            try {
                String listenerClassName = this.loadListener.getClass().toString();
                // Any other listener class returns here without a call.
                if (!listenerClassName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 139))) {
                    return;
                }

                Class dspClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 171));
                Method method = dspClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 225), JSONArray.class);
                method.setAccessible(true);
                method.invoke(this.loadListener, info.getDspWeight());
            } catch (Exception e) {
                AdLogger.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 130)
                        , Base64DecryptUtils.decrypt(new byte[]{}, 0), e);
            }
        }
    }

    /**
     * Builds a log line from the error code and message; with no listener set, the failure is only
     * logged.
     */
    public final void notifyLoadFailed(ErrorInfo errorInfo) {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 110) + errorInfo.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{}, 115) + errorInfo.getErrorMessage();
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 238)
                , message);
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }

    }

    /**
     * For each asset, a cached path sets the local path and the done flag at once, an empty URL
     * counts as done, and otherwise a download starts and the flag waits for the callback. The
     * final checkAllReadyState lets a fully cached ad succeed without any download.
     */
    public final void loadAssets(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        String assetImageUrl = adInfo.getAssetImageUrl();
        String cacheKey;
        if (!TextUtils.isEmpty(assetImageUrl)){
            // The same cacheKey variable is reused later for the icon and the screenshot paths.
            if (TextUtils.isEmpty(cacheKey = this.mediaDownloader.getCachedPath(assetImageUrl, adInfo.isUseMsaDiskLruCache()))){
                AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 62), new Object[0]);
                this.downloadAsset(assetImageUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 191), new Object[0]);
                adInfo.setImgLocalPath(cacheKey);
                this.imageDone = true;
            }
        } else {
            this.imageDone = true;
        }

        // The icon is fetched for every non-special layout, or for a special one whose template
        // type asks for the app icon; otherwise it is marked done without a URL check.
        if (!LayoutSizeHelper.isSpecialType(this.adInfo.getTemplateType()) || this.templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)){
                if (TextUtils.isEmpty(cacheKey = this.mediaDownloader.getCachedPath(iconUrl, adInfo.isUseMsaDiskLruCache()))) {
                    AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 1), new Object[0]);
                    this.downloadAsset(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 3), new Object[0]);
                    adInfo.setIconLocalPath(cacheKey);
                    this.iconDone = true;
                }
            } else {
                this.iconDone = true;
            }
        } else {
            this.iconDone = true;
        }

        // Screenshots matter only for special layouts with TEMPLATE_6 or its horizontal form;
        // every other case marks them done.
        if (LayoutSizeHelper.isSpecialType(this.adInfo.getTemplateType())) {
            RewardTemplateType type = this.templateType;
            if (type != RewardTemplateType.TEMPLATE_6 && type != RewardTemplateType.TEMPLATE_6_HORIZONTAL) {
                this.screenshotsDone = true;
            } else {
                // Clearing all three maps keeps URLs from a previous ad out of this ad's readiness
                // checks.
                this.screenshotLoaded.clear();
                this.screenshotReady.clear();
                this.screenshotLocalPaths.clear();
                Iterator iterator = adInfo.getAppScreenshotUrls().iterator();

                while(iterator.hasNext()) {
                    String screenshotUrl = (String)iterator.next();
                    // Empty URLs are skipped and never enter any map, so they cannot block
                    // completion.
                    if (!TextUtils.isEmpty(screenshotUrl)) {
                        cacheKey = this.mediaDownloader.getCachedPath(screenshotUrl, adInfo.isUseMsaDiskLruCache());
                        if (!TextUtils.isEmpty(cacheKey)) {
                            AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 252), new Object[0]);
                            this.screenshotLocalPaths.put(screenshotUrl, cacheKey);
                        } else {
                            // Only URLs that must be downloaded enter the ready and loaded maps;
                            // cached ones go only into screenshotLocalPaths, so they never hold up
                            // allScreenshotsReady.
                            this.screenshotLoaded.put(screenshotUrl, false);
                            this.screenshotReady.put(screenshotUrl, false);
                            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 145), new Object[0]);
                            this.downloadAsset(screenshotUrl, adInfo.isUseMsaDiskLruCache());
                        }
                    }
                }

                // With three URLs where two are cached, the ready map holds one false entry, so
                // this check fails and completion waits for the callback; if all are cached, the
                // map is empty and the screenshots are done here.
                if (this.allScreenshotsReady()) {
                    adInfo.setAppScreenshotsLocalPath(this.screenshotLocalPaths);
                    this.screenshotsDone = true;
                }
            }
        } else {
            this.screenshotsDone = true;
        }

        // The video URL is passed to the cache without an empty check, unlike the other assets.
        if (adInfo.isVideoAd()){
            String cachedPath;
            if (TextUtils.isEmpty(cachedPath = this.mediaDownloader.getCachedPath(adInfo.getVideoUrl(), adInfo.isUseMsaDiskLruCache()))) {
                AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 172), new Object[0]);
                this.downloadAsset(adInfo.getVideoUrl(), adInfo.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 249), new Object[0]);
                adInfo.setVideoLocalPath(cachedPath);
                this.videoDone = true;
            }
        } else {
            this.videoDone = true;
        }

        this.checkAllReadyState();
    }

    /**
     * Although the parameter is named for the image, every asset URL comes through here; the first
     * call registers the shared callback, and later calls only add a prefetch whose result is
     * matched back by URL.
     */
    public final void downloadAsset(String assetImageUrl, boolean isUseMsaDiskLruCache) {
        if (this.downloadCallback == null) {
            this.downloadCallback = new AssetDownloadCallback();
            this.mediaDownloader.addListener(this.downloadCallback);
        }

        this.mediaDownloader.prefetch(assetImageUrl, isUseMsaDiskLruCache);
    }

    /**
     * Runs after loadAssets and after each download event; when everything is ready, it detaches
     * the download listener, stores a video frame under the ad id in RewardVideoCache and posts
     * success.
     */
    public final void checkAllReadyState() {
        if (this.imageDone && this.videoDone && this.iconDone && this.screenshotsDone) {
            this.mediaDownloader.removeListener(this.downloadCallback);
            this.downloadCallback = null;
            RewardVideoCache.getInstance().addBitmap(this.adInfo.getId(), this.extractVideoFrame());
            this.postLoadSuccess();
        }

    }

    /**
     * Returns null when no local video file exists, such as for a non-video ad, or when any
     * retriever call throws.
     */
    public final Bitmap extractVideoFrame() {
        String localPath = this.adInfo.getVideoLocalPath();
        if (!FileUtils.exists(localPath)) {
            return null;
        } else {
            Bitmap bitmap = null;

            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(localPath);
                // Metadata key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, given in
                // milliseconds; if it is missing or cannot be parsed, the duration stays 0 and the
                // first frame is used.
                String durationStr = retriever.extractMetadata(9);
                long duration = 0L;

                try {
                    duration = Long.parseLong(durationStr);
                } catch (Exception e) {
                }

                // The duration is converted to microseconds; a 15000 ms video asks for the frame
                // at 15,000,000 µs, and option 2 (OPTION_CLOSEST_SYNC) picks the nearest sync
                // frame, which lands near the end of the video.
                bitmap = retriever.getFrameAtTime(duration * 1000L, 2);
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 236));
                retriever.release();
            } catch (Exception e) {
            }

            return bitmap;
        }
    }

    /**
     * Returns true for an empty map or when no entry is false; a null value counts as ready.
     */
    public final boolean allScreenshotsReady() {
        if (this.screenshotReady.isEmpty()) {
            return true;
        } else {
            Iterator iterator = this.screenshotReady.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, Boolean> entry = (Map.Entry)iterator.next();
                Boolean bol = entry.getValue();
                if (bol != null && !bol) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Returns true for an empty map or when at least one download succeeded; for example, with
     * entries {a: false, b: false} the result is false.
     */
    public final boolean hasAnyScreenshotLoaded() {
        if (this.screenshotLoaded.isEmpty()) {
            return true;
        } else {
            Iterator iterator = this.screenshotLoaded.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, Boolean> entry = (Map.Entry)iterator.next();
                Boolean bol = entry.getValue();
                if (bol != null && bol) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Moves the success callback to the main thread, because checkAllReadyState can run on the
     * executor or on a download thread.
     */
    public final void postLoadSuccess() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RewardAdLoader.this.notifyLoadSuccess();
            }
        });
    }

    public final void notifyLoadSuccess() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 237));
        if (this.loadListener != null) {
            this.loadListener.onAdLoadSuccess();
        }

    }

    /**
     * Needs both a loaded adInfo and an activity; otherwise it logs which of the two is null and
     * shows nothing. Any exception while starting the activity is logged, not thrown.
     */
    public void showAd(Activity activity, RewardVideoAd.RewardVideoInteractionListener adInteractionListener) {
        try {
            if (this.adInfo != null && activity != null) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 209)
                        , Base64DecryptUtils.decrypt(new byte[]{}, 82));
                this.adInfo.setLaunchActivity(activity);
                AdInfoCache.put(this.adInfo.getId(), this.adInfo);
                // Must run before startActivity, because launchIntent is built only here.
                this.prepareLaunchIntent(activity);
                // Registers the interaction listener under the ad id, replacing any different one
                // already stored.
                if (RewardVideoCache.getInstance().getListener(this.adInfo.getId()) != adInteractionListener) {
                    RewardVideoCache.getInstance().putListener(this.adInfo.getId(), adInteractionListener);
                }

                activity.startActivity(this.launchIntent);
            } else {
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 118) + (this.adInfo == null) + HexDecryptUtils.decrypt(new byte[]{}, 202) + (activity == null));
            }
        } catch (Exception e) {
            AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 176), e);
        }

    }

    /**
     * Special layouts open RewardVideoAdActivityNew and all others open RewardVideoAdActivity; the
     * extra carries the ad id, the same key used for AdInfoCache and RewardVideoCache.
     */
    public final void prepareLaunchIntent(Activity activity) {
        if (LayoutSizeHelper.isSpecialType(this.adInfo.getTemplateType())) {
            this.launchIntent = new Intent(activity, RewardVideoAdActivityNew.class);
        } else {
            this.launchIntent = new Intent(activity, RewardVideoAdActivity.class);
        }

        this.launchIntent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 210), this.adInfo.getId());
    }

    /**
     * Removes only the interaction listener stored for this ad; before any load it does nothing.
     */
    public void cancelAd() {
        if (this.adInfo != null) {
            RewardVideoCache.getInstance().removeListener(this.adInfo.getId());
        }

    }

    /**
     * Used on download failure so that onAdLoadFailed is delivered on the main thread.
     */
    public final void postFailure(final ErrorInfo errorInfo) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                RewardAdLoader.this.notifyLoadFailed(errorInfo);
            }
        });
    }

    /**
     * Matches each finished URL against the image, icon and video URLs in that order, then against
     * the screenshot map; a URL shared by two assets only updates the first match.
     */
    public class AssetDownloadCallback implements DiskCacheManager.CacheListener {
        public AssetDownloadCallback() {
        }

        @Override
        public void onLoaded(String url) {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 177), new Object[0]);
            // With no adInfo yet, no flag changes and only the readiness check runs.
            if (RewardAdLoader.this.adInfo != null) {
                if (TextUtils.equals(url, RewardAdLoader.this.adInfo.getAssetImageUrl())) {
                    RewardAdLoader.this.imageDone = true;
                    RewardAdLoader.this.adInfo.setImgLocalPath(RewardAdLoader.this.mediaDownloader.getCachedPath(url, RewardAdLoader.this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, RewardAdLoader.this.adInfo.getIconUrl())) {
                    RewardAdLoader.this.iconDone = true;
                    RewardAdLoader.this.adInfo.setIconLocalPath(RewardAdLoader.this.mediaDownloader.getCachedPath(url, RewardAdLoader.this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, RewardAdLoader.this.adInfo.getVideoUrl())) {
                    RewardAdLoader.this.videoDone = true;
                    RewardAdLoader.this.adInfo.setVideoLocalPath(RewardAdLoader.this.mediaDownloader.getCachedPath(url, RewardAdLoader.this.adInfo.isUseMsaDiskLruCache()));
                } else if (RewardAdLoader.this.screenshotReady.containsKey(url)) {
                    RewardAdLoader.this.screenshotReady.put(url, true);
                    RewardAdLoader.this.screenshotLoaded.put(url, true);
                    RewardAdLoader.this.screenshotLocalPaths.put(url, RewardAdLoader.this.mediaDownloader.getCachedPath(url, RewardAdLoader.this.adInfo.isUseMsaDiskLruCache()));
                    if (RewardAdLoader.this.allScreenshotsReady()) {
                        RewardAdLoader.this.screenshotsDone = true;
                        RewardAdLoader.this.adInfo.setAppScreenshotsLocalPath(RewardAdLoader.this.screenshotLocalPaths);
                    }
                }
            }

            // Runs for every loaded URL, even one that matches no asset of this ad.
            RewardAdLoader.this.checkAllReadyState();
        }

        /**
         * A failed image, icon or video download ends the load with ERROR_3000. A failed
         * screenshot is marked finished but not loaded, so the load survives as long as at least
         * one downloaded screenshot succeeds.
         */
        @Override
        public void onFailed(String url) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 74) + url);
            if (RewardAdLoader.this.adInfo != null) {
                if (TextUtils.equals(url, RewardAdLoader.this.adInfo.getAssetImageUrl())) {
                    RewardAdLoader.this.imageDone = false;
                } else if (TextUtils.equals(url, RewardAdLoader.this.adInfo.getIconUrl())) {
                    RewardAdLoader.this.iconDone = false;
                } else if (TextUtils.equals(url, RewardAdLoader.this.adInfo.getVideoUrl())) {
                    RewardAdLoader.this.videoDone = false;
                } else if (RewardAdLoader.this.screenshotReady.containsKey(url)) {
                    RewardAdLoader.this.screenshotReady.put(url, true);
                    RewardAdLoader.this.screenshotLoaded.put(url, false);
                    if (RewardAdLoader.this.allScreenshotsReady()) {
                        // With a and b downloading, if a fails and then b loads, onLoaded later
                        // finds all entries ready and sets screenshotsDone; if both fail, this
                        // expression evaluates to false.
                        RewardAdLoader.this.screenshotsDone = RewardAdLoader.this.hasAnyScreenshotLoaded();
                    }

                    if (RewardAdLoader.this.screenshotsDone) {
                        RewardAdLoader.this.adInfo.setAppScreenshotsLocalPath(RewardAdLoader.this.screenshotLocalPaths);
                        RewardAdLoader.this.checkAllReadyState();
                    }
                }
            }

            // Fails the load for a main asset, or once every screenshot download has finished and
            // none succeeded; cached screenshots are not counted, so one cached and one failed
            // download still fails. This callback then detaches itself so the failure is reported
            // once.
            if (RewardAdLoader.this.adInfo != null && (TextUtils.equals(url, RewardAdLoader.this.adInfo.getAssetImageUrl()) || TextUtils.equals(url, RewardAdLoader.this.adInfo.getVideoUrl()) || TextUtils.equals(url, RewardAdLoader.this.adInfo.getIconUrl()) || RewardAdLoader.this.screenshotReady.containsKey(url) && RewardAdLoader.this.allScreenshotsReady() && !RewardAdLoader.this.screenshotsDone)) {
                RewardAdLoader.this.postFailure(new ErrorInfo(MimoAdError.ERROR_3000));
                RewardAdLoader.this.mediaDownloader.removeListener(this);
                RewardAdLoader.this.downloadCallback = null;
            }

        }
    }
}
