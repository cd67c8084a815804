/*
 * Loads one interstitial ad for a slot, caches its image, icon and video on disk, tells the
 * caller's load listener when everything is ready, and later shows the ad through one of two UI
 * controllers. loadAd hands a request to SplashLauncher, and the returned ads come back through
 * processAdList. That method runs on a pool thread, keeps the first ad, and then takes the newer
 * or the older caching path depending on the template type. Each asset is either found in the disk
 * cache or prefetched. Its ready flag is set right away or later by AssetLoadCallback, and
 * completeIfReady reports success once all three flags are true. Success and failure reach the
 * listener on the main thread, and showAd relies on adInfo and videoThumbnail, which only a
 * finished load fills in.
 */
package ad.interstitial.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadCallback;
import app.cache.download.CacheManager;
import app.cache.download.DiskCacheManager;
import ad.sdk.core.common.base.request.splash.SplashLauncher;
import app.network.response.RequestInfo;
import app.support.core.AdLogger;
import app.support.core.AdTemplateUtils;
import app.support.core.LayoutSizeHelper;
import app.support.core.StackBlur;
import app.support.core.ThreadPools;
import app.support.core.ThreadUtils;
import app.analytics3.AnalyticsReporter;
import app.ad.error.ErrorInfo;
import app.support.core.FileUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class InterstitialAdWrapper {
    /**
     * Each of the three flags becomes true once its asset is cached or not needed for this ad.
     * loadAd resets them, and completeIfReady needs all three.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;

    public InterstitialAd.InterstitialAdLoadListener loadListener;
    /**
     * Holds at most one registered cache listener per load. downloadAsset creates it on first use,
     * and it is cleared on completion or on a fatal asset failure.
     */
    public AssetLoadCallback pendingCallback;
    public final DiskCacheManager assetCache = CacheManager.getInstance();

    // 视频缩略图成品
    public Bitmap videoThumbnail;
    // 广告数据缓存
    public BaseAdInfo adInfo;
    // 当前UI控制
    public final InterstitialUIController uiController = new InterstitialUIController();
    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();

    /**
     * Only cacheAssets sets this. The legacy path leaves whatever value it had before, null on a
     * fresh wrapper.
     */
    public InterstitialTemplateType templateType;

    /**
     * 加载广告入口
     */
    public void loadAd(String slotId, InterstitialAd.InterstitialAdLoadListener listener) {
        // Resetting first stops flags left over from an earlier load on a reused wrapper from
        // triggering an early success.
        imageReady = false;
        videoReady = false;
        iconReady = false;
        this.loadListener = listener;

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.version = 1;
        requestInfo.name = slotId;
        requestInfo.payload = String.valueOf(0);
        // This callback is how the wrapper learns the request outcome: a list of ads goes to
        // processAdList, and an error goes straight to the main-thread failure path.
        requestInfo.executor = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                processAdList(adList);
            }

            @Override
            public void onAdsFailed(ErrorInfo error) {
                notifyPostLoadError(error);
            }
        };
        SplashLauncher.getInstance().startSplash(requestInfo);
    }

    /**
     * 处理广告数据
     */
    public final void processAdList(List<BaseAdInfo> adList) {
        // The work runs on the shared scheduled executor, so disk-cache lookups and listener calls
        // made from here do not run on the caller's thread.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A null or empty list, or a null first entry, is reported as ERROR_2001 and stops
                // the load.
                if (adList == null || adList.size() <= 0) {
                    notifyPostLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                // Only the first ad is used, and any further entries are ignored.
                BaseAdInfo adData = adList.get(0);
                if (null == adData) {
                    notifyPostLoadError(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                // onAdRequestSuccess fires here on the pool thread, unlike the load success and
                // failure callbacks, which are posted to the main thread.
                notifyRequestSuccess();
                invokeDspWeight(adData);
                // showAd uses the same isUnknownType test, so an ad cached by the newer path is
                // displayed by uiControllerNew and a legacy one by uiController.
                if (LayoutSizeHelper.isUnknownType(adData.getTemplateType())) {
                    cacheAssets(adData);
                } else {
                    cacheAssetsLegacy(adData);
                }
            }
        });
    }

    /**
     * 缓存广告图片视频等资源
     */
    public final void cacheAssets(BaseAdInfo adData) {
        // adInfo must be set before any downloadAsset call, because the shared AssetLoadCallback
        // is built from it.
        adInfo = adData;
        templateType = InterstitialTemplateType.typeOf(adInfo);
        // 缓存广告大图
        String assetPath = adData.getAssetImageUrl();
        // A non-empty path means the file is already cached. An empty one means it must be
        // fetched, and the flag stays false until onLoaded reports that URL.
        String assetLocalPath = assetCache.getCachedPath(assetPath, adData.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(assetLocalPath)) {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 29), new Object[]{});
            adData.setImgLocalPath(assetLocalPath);
            imageReady = true;
        } else {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 252), new Object[]{});
            downloadAsset(assetPath, adData.isUseMsaDiskLruCache());
        }
        // 缓存广告icon（有些模版不需要icon）
        boolean needDownloadIcon = templateType.isNeedDownloadAppIconResource();
        if (!needDownloadIcon) {
            iconReady = true;
        } else {
            String iconUrl = adData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = assetCache.getCachedPath(iconUrl, adData.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 150), new Object[]{});
                    downloadAsset(iconUrl, adData.isUseMsaDiskLruCache());
                } else {
                    AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 50), new Object[]{});
                    adData.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                // An ad with no icon URL counts as icon-ready.
                iconReady = true;
            }
        }
        // 缓存广告视频地址
        boolean videoAd = adData.isVideoAd();
        // Non-video ads have nothing to fetch here, so video counts as ready.
        if (!videoAd) {
            videoReady = true;
        } else {
            String videoPath = adData.getVideoUrl();
            String videoLocalPath = assetCache.getCachedPath(videoPath, adData.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoLocalPath)) {
                AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 177), new Object[]{});
                downloadAsset(videoPath, adData.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 255), new Object[]{});
                adData.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            }
        }
        // If every asset was already cached, success is reported now. Otherwise it is re-checked
        // after each download finishes.
        completeIfReady();
    }

    /**
     * 通用ICON、视频、图片资源准备就绪通知上层
     */
    public final void completeIfReady() {
        if (imageReady && videoReady && iconReady) {
            // GH、CD模版需要提前解析视频封面
            videoThumbnail = buildVideoThumbnail();
            notifyLoadSuccess();
            // Unregistering and nulling the callback means the next load starts with a new
            // listener bound to its own ad.
            assetCache.removeListener(pendingCallback);
            pendingCallback = null;
        }
    }

    /**
     * 生成GH、CD模版的视频封面图
     */
    public final Bitmap buildVideoThumbnail() {
        // Returns null for other templates, for a video path that is not valid, or when extraction
        // throws.
        Bitmap frameCover = null;
        if (templateType == InterstitialTemplateType.TEMPLATE_GH
                || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH
                || AdTemplateUtils.isCdTemplate(adInfo)) {
            String videoLocalPath = adInfo.getVideoLocalPath();
            if (FileUtils.isValidPath(videoLocalPath)) {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoLocalPath);
                    // GH模版
                    if (templateType == InterstitialTemplateType.TEMPLATE_GH
                            || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                        // GH templates use the sync frame nearest the start, blurred with
                        // StackBlur.
                        frameCover = StackBlur.blur(retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
                        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 234));
                    } else {
                        // CD模版取视频尾帧
                        String videoDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long duration = 0;
                        try {
                            duration = Long.parseLong(videoDuration);
                        } catch (Exception e) {

                        }
                        frameCover = retriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 16));
                    }
                    retriever.release();
                } catch (Exception ex) {
                }
            }
        }
        return frameCover;
    }

    /**
     * 兼容老模板，缓存广告图片视频icon等资源
     */
    public final void cacheAssetsLegacy(BaseAdInfo adData) {
        // The legacy path does not update templateType, so buildVideoThumbnail sees the value from
        // any earlier newer-path load.
        adInfo = adData;
        // 缓存广告大图
        String assetPath = adData.getAssetImageUrl();
        String assetLocalPath = assetCache.getCachedPath(assetPath, adData.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(assetLocalPath)) {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 36), new Object[]{});
            adData.setImgLocalPath(assetLocalPath);
            imageReady = true;
        } else {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 122), new Object[]{});
            downloadAsset(assetPath, adData.isUseMsaDiskLruCache());
        }
        // 缓存广告视频地址
        boolean videoAd = adData.isVideoAd();
        // In legacy templates only video ads fetch an icon, so a non-video ad marks both video and
        // icon ready here.
        if (!videoAd) {
            videoReady = true;
            iconReady = true;
        } else {
            String videoPath = adData.getVideoUrl();
            String videoLocalPath = assetCache.getCachedPath(videoPath, adData.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoLocalPath)) {
                AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 162), new Object[]{});
                downloadAsset(videoPath, adData.isUseMsaDiskLruCache());
            } else {
                AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 204), new Object[]{});
                adData.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            }
            // 缓存广告icon
            String iconUrl = adData.getIconUrl();
            // Same rule as the newer path: an empty icon URL counts as ready, and a missing cached
            // file triggers a download.
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = assetCache.getCachedPath(iconUrl, adData.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 5), new Object[]{});
                    downloadAsset(iconUrl, adData.isUseMsaDiskLruCache());
                } else {
                    AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 118), new Object[]{});
                    adData.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        }
        completeIfReady();
    }

    /**
     * 展示插屏广告
     */
    public void showAd(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener) {
        // A null activity, a null adInfo or a known template type all go to the older controller.
        // Only a loaded ad with an unknown template type uses the newer one.
        if (null == activity || adInfo == null || !LayoutSizeHelper.isUnknownType(adInfo.getTemplateType())) {
            uiController.a(activity, adInfo, listener);
        } else {
            // The prebuilt cover, which may be null, is handed over before the ad is shown.
            uiControllerNew.a(videoThumbnail);
            uiControllerNew.a(activity, adInfo, listener);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Delegates to uiController only.
        uiController.e();
    }

    /**
     * 下载资源
     */
    public final void downloadAsset(String url, boolean useMsaDiskLruCache) {
        // One listener serves every download of this load. It is registered once and then receives
        // results for the image, video and icon URLs alike.
        if (pendingCallback == null) {
            pendingCallback = new AssetLoadCallback(adInfo);
            assetCache.addListener(pendingCallback);
        }
        // The prefetch result arrives later through the registered CacheListener's onLoaded or
        // onFailed.
        assetCache.prefetch(url, useMsaDiskLruCache);
    }

    /**
     * notify success to the callback on main thread
     */
    public final void notifyLoadSuccess() {
        // Runs on the main thread. The listener is told first, and then a tracking event carrying
        // the current time is sent, but only when an ad is held.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess();
                }

                if (adInfo != null) {
                    String adUpId = adInfo.getUpId();
                    AnalyticsReporter.trackAd(adUpId, adInfo, HexDecryptUtils.decrypt(new byte[]{}, 227), null, System.currentTimeMillis(), null);
                }
            }
        });
    }

    /**
     * 缓存监听类，处理该广告所需资源的下载结果
     */
    public class AssetLoadCallback implements DiskCacheManager.CacheListener {
        /**
         * The ad captured when the listener was created. The image branch writes its path to this
         * object, while the video and icon branches write to the wrapper's current adInfo.
         */
        public BaseAdInfo adInfo;

        public AssetLoadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onLoaded(String assetUrl) {
            AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 64), new Object[]{});
            // Each call marks at most one asset, checking image, then video, then icon. A URL that
            // matches none changes no flag but still re-checks completion.
            if (adInfo != null) {
                if (TextUtils.equals(assetUrl, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(assetCache.getCachedPath(assetUrl, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(assetUrl, adInfo.getVideoUrl())) {
                    videoReady = true;
                    InterstitialAdWrapper.this.adInfo.setVideoLocalPath(assetCache.getCachedPath(assetUrl, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(assetUrl, InterstitialAdWrapper.this.adInfo.getIconUrl())) {
                    iconReady = true;
                    InterstitialAdWrapper.this.adInfo.setIconLocalPath(assetCache.getCachedPath(assetUrl, adInfo.isUseMsaDiskLruCache()));
                }
            }
            // If this download was the last missing asset, this call reports success and
            // unregisters the listener.
            completeIfReady();
        }

        @Override
        public void onFailed(String assetUrl) {
            // The logged message is a prefix followed by the failed URL.
            String errMsg = Base64DecryptUtils.decrypt(new byte[]{}, 173) + assetUrl;
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 247), errMsg);
            // An image failure always fails the load. Video and icon failures count only while
            // that asset is not yet ready, and other URLs are only logged.
            if (adInfo != null && (TextUtils.equals(assetUrl, adInfo.getAssetImageUrl())
                    || !videoReady && TextUtils.equals(assetUrl, adInfo.getVideoUrl())
                    || !iconReady && TextUtils.equals(assetUrl, adInfo.getIconUrl()))) {
                // The failure is reported as ERROR_3000 on the main thread, and the listener is
                // dropped so that later results for this load are no longer received.
                notifyPostLoadError(new ErrorInfo(MimoAdError.ERROR_3000));
                assetCache.removeListener(this);
                pendingCallback = null;
            }
        }
    }

    /**
     * Reached through notifyPostLoadError, so it runs on the main thread and passes the error's
     * code and message to the listener.
     */
    public final void notifyLoadFailed(ErrorInfo error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public final void notifyRequestSuccess() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils.decrypt(new byte[]{}, 181));
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    /**
     * Posts the failure to the main thread, so callers on any thread get a main-thread
     * onAdLoadFailed.
     */
    public final void notifyPostLoadError(ErrorInfo error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    /**
     * 通过反射把DSP权重传给加载监听器
     */
    public final void invokeDspWeight(BaseAdInfo adInfo) {
        // Ads without DSP weight data skip the reflective call entirely.
        if (adInfo.getDspWeight() == null) {
            AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 209));
            return;
        }
        try {
            // Only listeners whose class string contains one of two markers are called. A method
            // taking a JSONArray is looked up by name on a class loaded by name and invoked on the
            // listener with the ad's weight array. Any exception, including a null loadListener,
            // is caught and logged, so loading continues.
            if (loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 187))
                    || loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 91))) {
                Class<?> dspPath = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                Method method = dspPath.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 211), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            AdLogger.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 58), e);
        }
    }
}
