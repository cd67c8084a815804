/*
 * Loads one splash ad for a placement and shows it in a caller-supplied container, passing
 * progress to the SDK's splash listener. loadAd stores the container and listener, then starts a
 * request whose callback hands the ad list to handleAdList. handleAdList picks the first ad, and
 * loadImage either uses an already cached image path or registers an ImageCallback and starts a
 * prefetch. Both routes end in onAdReady, which passes the ad to the shared ReportSender for
 * display. Every failure ends in notifyLoadFailed.
 */
package ad.splash.impl;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.request.queue.AdLoadCallback;
import ad.sdk.core.common.base.request.splash.SplashLauncher;
import app.ad.error.ErrorInfo;
import app.ads.sdk.internal.core.splash.impl.ReportSender;
import app.cache.download.CacheManager;
import app.cache.download.DiskCacheManager;
import app.network.response.RequestInfo;
import app.support.core.AdLogger;
import app.support.core.ThreadUtils;

import java.util.List;

public class SplashAdController {
    public ViewGroup container;
    /**
     * Display helper shared by onAdReady, which shows the ad, and show, which asks it to schedule
     * the dismissal.
     */
    public ReportSender splashDisplay = new ReportSender();
    public SplashAd.SplashAdListener listener;
    public SplashAdController.ImageCallback imageCallback;
    public DiskCacheManager imageCache = CacheManager.getInstance();

    /**
     * Cache listener for one ad; it reacts only to events for that ad's image URL and unregisters
     * itself once that URL succeeds or fails.
     */
    public class ImageCallback implements DiskCacheManager.CacheListener {
        public BaseAdInfo adInfo;

        public ImageCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onLoaded(String url) {
            AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{
            }, 4));
            // The cache reports every URL it handles, so events for other URLs are ignored and
            // leave this listener registered.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                // The local path is read back from the cache, using the same cache choice the ad
                // asked for, so the display step gets a file rather than the remote URL.
                adInfo.setImgLocalPath(imageCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache()));
                onAdReady(adInfo);
                imageCache.removeListener(this);
                imageCallback = null;
            }
        }

        @Override
        public void onFailed(String url) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{
            }, 244), HexDecryptUtils.decrypt(new byte[]{
            }, 118) + url);
            // A failed download for this ad's image is reported as ERROR_3000, unlike the
            // ERROR_2001 used when no ad arrives.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                reportError(new ErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                imageCallback = null;
            }
        }
    }

    /**
     * Does nothing to the view itself; only the ReportSender's scheduled dismissal is triggered,
     * and only if it is set.
     */
    public void show() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{
        }, 56), Base64DecryptUtils.decrypt(new byte[]{
        }, 30));
        if (splashDisplay != null) {
            splashDisplay.scheduleDismiss();
        }
    }

    /**
     * 广告数据就绪回调
     * @param adInfo 广告信息
     */
    public final void onAdReady(BaseAdInfo adInfo) {
        // The listener hears onAdLoaded before the ad is handed to the ReportSender, so load and
        // display callbacks arrive in that order.
        if (listener != null) {
            listener.onAdLoaded();
        }
        splashDisplay.showAd(adInfo, container, listener);
    }


    /**
     * 加载广告
     *
     * @param container 展示广告的容器
     * @param muid      广告位ID
     * @param listener  广告加载回调
     */
    public void loadAd(ViewGroup container, String muid, SplashAd.SplashAdListener listener) {
        AdLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{
        }, 205));
        this.container = container;
        // The old content is removed on the main thread because Android views may only be changed
        // there.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashAdController.this.container.removeAllViews();
            }
        });
        this.listener = listener;

        // The request carries the placement ID as its name and the callback below as its executor,
        // so results come back through handleAdList or notifyLoadFailed.
        RequestInfo info = new RequestInfo();
        info.version = 1;
        info.name = muid;
        info.payload = String.valueOf(0);
        info.executor = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{
                }, 183), HexDecryptUtils.decrypt(new byte[]{
                }, 15));
                handleAdList(adList);
            }

            @Override
            public void onAdsFailed(ErrorInfo errorCode) {
                String msg = HexDecryptUtils.decrypt(new byte[]{
                }, 93) + errorCode.getErrorCode();
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{
                }, 115), msg);
                notifyLoadFailed(errorCode);
            }
        };
        // 通过SplashLauncher启动开屏广告加载
        SplashLauncher.getInstance().startSplash(info);
    }

    /**
     * 通知加载失败
     * @param errorInfo 错误信息
     */
    public final void notifyLoadFailed(ErrorInfo errorInfo) {
        String info = Base64DecryptUtils.decrypt(new byte[]{
        }, 237) + errorInfo.getErrorCode()
                + HexDecryptUtils.decrypt(new byte[]{
        }, 208) + errorInfo.getErrorMessage();
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{
        }, 40), info);
        // A missing listener still gets the error logged but otherwise drops it.
        if (listener != null) {
            listener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
        }
    }

    /**
     * 处理广告列表
     * @param adList 广告列表
     */
    public final void handleAdList(List<BaseAdInfo> adList) {
        ErrorInfo errorInfo;
        // Only the first ad is used: a list of three ads loads only index 0, while a null list, an
        // empty list or a null first entry each end with ERROR_2001.
        if (adList != null && adList.size() > 0) {
            BaseAdInfo adInfo = adList.get(0);
            if (adInfo != null) {
                loadImage(adInfo);
                return;
            }
            errorInfo = new ErrorInfo(MimoAdError.ERROR_2001);
        } else {
            errorInfo = new ErrorInfo(MimoAdError.ERROR_2001);
        }
        notifyLoadFailed(errorInfo);
    }


    /**
     * 加载图片
     * @param adInfo 广告信息
     */
    public final void loadImage(BaseAdInfo adInfo) {
        String url = adInfo.getAssetImageUrl();
        String path = imageCache.getCachedPath(url, adInfo.isUseMsaDiskLruCache());
        // An empty or null path counts as a cache miss and leads to a download.
        if (!TextUtils.isEmpty(path)) {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{
            }, 117));
            adInfo.setImgLocalPath(path);
            onAdReady(adInfo);
        } else {
            AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{
            }, 72));
            ImageCallback callback = new ImageCallback(adInfo);
            // The listener is added before the prefetch so that a download that finishes quickly
            // still finds it registered.
            imageCache.addListener(callback);
            imageCache.prefetch(url, adInfo.isUseMsaDiskLruCache());
        }
    }


    /**
     * 报告错误
     * @param errorInfo 错误信息
     */
    public final void reportError(ErrorInfo errorInfo) {
        // Image failures are sent through the same listener path as request failures.
        notifyLoadFailed(errorInfo);
    }
}
