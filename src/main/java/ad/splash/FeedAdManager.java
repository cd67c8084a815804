package ad.splash;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import app.registry.ComponentRegistry;
import app.registry.component.AdDispatcher;
import app.asset.loader.DeviceInfoUtils2;
import app.asset.loader.LogUtils;
import app.asset.loader.ScreenSize;
import app.toast.AdViewUtil;
import ads.sdk.core.AdSdkManager;
import ad.manager.impl.ViewTracker;
import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import sdk.report.stats.StatsReporter;
import app.video.overlay.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告管理器
 * 主要用于处理信息流广告逻辑统一到此处
 */
public class FeedAdManager {
    public int adHeight;
    public SparseArray<Integer> pendingAdIds = new SparseArray<>();
    public SparseArray<AdView> feedAds = new SparseArray<>();
    public SparseArray<FrameLayout> adContainers = new SparseArray<>();

    public int currentAdId = -2; // 当前的广告id

    public FeedAdManager() {
    }

    public static void invokeBindAdView(FeedAdManager feedAdManager, AdInfo adInfo, AdView adView, ViewGroup container) {
        feedAdManager.bindAdView(adInfo, adView, container);
    }

    public static void invokeRegisterFeedView(FeedAdManager feedAdManager, Activity activity, AdInfo adInfo, AdView adView,
                                              ViewGroup container, List<View> list, FrameLayout.LayoutParams layoutParams) {
        feedAdManager.registerFeedView(activity, adInfo, adView, container, list, layoutParams);
    }

    public static int setCurrentAdId(FeedAdManager feedAdManager, int currentAdId) {
        feedAdManager.currentAdId = currentAdId;
        return currentAdId;
    }

    public static void invokeApplyActionText(FeedAdManager feedAdManager, AdView adView) {
        feedAdManager.applyActionText(adView);
    }

    public static int getCurrentAdId(FeedAdManager feedAdManager) {
        return feedAdManager.currentAdId;
    }

    public static SparseArray<AdView> getFeedAds(FeedAdManager feedAdManager) {
        return feedAdManager.feedAds;
    }

    /**
     * 回收资源
     * */
    public void releaseAd(AdInfo adInfo) {
        destroyAd(adInfo);
    }

    /**
     * 移除广告
     */
    public void removeAd(AdInfo adInfo) {
        int adId=0;
        try {
            adId=adInfo.getId();
            pendingAdIds.remove(adId);
            feedAds.remove(adId);

            FrameLayout container = adContainers.get(adId);
            if (container != null) {
                if (container.getParent() != null) {
                    AdViewUtil.removeView(container);
                    adContainers.remove(adId);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 销毁广告
     */
    public void destroyAd(AdInfo adInfo) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 144));
        if (adInfo != null) {
            AdView adView = feedAds.get(adInfo.getId());
            if (adView != null) {
                MMFeedAd feedAd = (MMFeedAd) adView.getTag();
                if (feedAd != null) {
                    // 释放广告资源
                    feedAd.destroy();
                }
                feedAds.remove(adInfo.getId());
            }
        }
    }

    /**
     * 注册信息流布局
     * @param activity
     * @param adInfo
     * @param adView
     * @param container
     * @param list
     * @param layountParams
     */
    public final void registerFeedView(Activity activity, AdInfo adInfo, AdView adView, ViewGroup container, List<View> list, FrameLayout.LayoutParams layountParams) {
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 100));
        List<View> clickViews = new ArrayList<>();
        clickViews.add(container);
        MMFeedAd mmFeedAd = (MMFeedAd) adView.getTag();
        showAdLayout(adInfo, container);
        mmFeedAd.registerView(activity, container, container, clickViews, list, layountParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 91) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 234) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 172) +
                        mmAdError.errorMessage;
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 241), msg);
                // 上报错误
                adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 16), "",
                        String.valueOf(mmAdError.errorCode), HexDecryptUtils.decrypt(new byte[]{}, 215) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 89) + mmAdError.errorMessage);
                CardManager.getInstance4().reportAd(adInfo.getAdType());
            }

            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                // 曝光回调
                adInfo.onShown();
                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 135));
                StatsReporter.reportAdInfo(adInfo);
                invokeBindAdView(FeedAdManager.this, adInfo, adView, container);
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                applyActionText(adView);
                // 点击回调
                adInfo.onClicked();
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 115));
                if (container != null) {
                    container.setTag(HexDecryptUtils.decrypt(new byte[]{}, 97));
                } else {
                    LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 71));
                }
            }
        }, new MMFeedAd.FeedAdVideoListener() {
            @Override
            public void onVideoStart() {
                if (adView.getVideoListener() != null) {
                    adView.getVideoListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoError(MMAdError mmAdError) {
                if (adView.getVideoListener() != null) {
                    adView.getVideoListener().onVideoAdError(mmAdError.errorCode, HexDecryptUtils.decrypt(new byte[]{}, 86) + mmAdError.errorMessage);
                }
            }

            @Override
            public void onVideoCompleted() {
                if (adView.getVideoListener() != null) {
                    adView.getVideoListener().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoPause() {
                if (adView.getVideoListener() != null) {
                    adView.getVideoListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoResume() {
                if (adView.getVideoListener() != null) {
                    adView.getVideoListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long currentPosition, long duration) {
            }

            @Override
            public void onVideoLoaded(int i) {
                if (adView.getVideoListener() != null) {
                    adView.getVideoListener().onVideoLoad();
                }
            }
        });
    }

    /** 空实现 */
    public void onAdPrepared(AdInfo adInfo, ViewTracker adContent) {
    }

    /**
     * 根据类型加载广告
     */
    public void loadAdByType(AdInfo adInfo) {
        String status = adInfo.getStatus();
        boolean matched;
        switch (status.hashCode()) {
            case -2143881299:
                matched = status.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209));
                break;
            case -1733298371:
                matched = status.equals(HexDecryptUtils.decrypt(new byte[]{}, 127));
                break;
            case -1643404568:
                matched = status.equals(HexDecryptUtils.decrypt(new byte[]{}, 71));
                break;
            case 108417:
                matched = status.equals(Base64DecryptUtils.decrypt(new byte[]{}, 51));
                break;
            default:
                matched = false;
                break;
        }
        if (matched) {
            loadFeedAd(adInfo);
        }
    }

    /**
     * 加载信息流广告
     */
    public void loadFeedAd(AdInfo adInfo) {
        Activity activity = AdSdkManager.getInstance().getCurrentActivity();
        if (activity == null) {
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 26));
            adInfo.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 39), "", "");
            return;
        }
        MMAdFeed mAdFeed = new MMAdFeed(activity, adInfo.getCodeId());
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.adCount = 1;
        adConfig.setFeedActivity(activity);
        mAdFeed.load(adConfig, new FeedAdManager$FeedAdLoadListener(this, adInfo, activity));
    }

    /**
     * 重试加载
     * */
    public void retryLoad(AdInfo adInfo) {
        loadFeedAd(adInfo);
    }

    /**
     * 广告展示
     */
    public final void bindAdView(AdInfo adInfo, AdView adView, ViewGroup container) {
        boolean isSuccess = false;
        if (adInfo.isNeedConfig() && ComponentRegistry.cachePathConfig != null) {
            ComponentRegistry.cachePathConfig.loadConfig(
                    adInfo.getId(), adInfo.getAdType(), adInfo.getSlot());
        }
        AdDispatcher dispatcher = ComponentRegistry.adDispatcher;
        if (dispatcher != null) {
            if (!dispatcher.dispatchAd(
                    adInfo.getAdType(), adInfo.getSlot(),
                    adInfo.isNeedConfig(), false, false)) {
                return;
            }
            if (container != null) {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{47, 112, 113, 51, 43, 112, 77, 61, 10}, 159),
                        Base64DecryptUtils.decrypt(new byte[]{}, 38));
                ComponentRegistry.adDispatcher.showAd(container,
                        adInfo.getId(), adInfo.getAdType(), adInfo.getSlot());
            } else {
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{82, 83, 69, 77, 81, 83, 103, 61, 10}, 36),
                        HexDecryptUtils.decrypt(new byte[]{}, 79));
            }
            isSuccess = true;
        }
        adInfo.setResult(isSuccess);
    }

    /**
     * 广告显示或隐藏逻辑
     */
    public void showAdLayout(AdInfo adInfo, ViewGroup adContainer) {
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 119));
        if (ComponentRegistry.cachePathConfig != null) {
            if (ComponentRegistry.cachePathConfig.isReady()) {
                boolean adConfig = ComponentRegistry.cachePathConfig.isEnabled(adInfo.getAdType());
                if (ComponentRegistry.cachePathConfig.shouldShow(adConfig, adInfo.getAdType(), adInfo.getSlot())
                        && !TextUtils.equals(adInfo.getSlot(), Base64DecryptUtils.decrypt(new byte[]{}, 205))
                        && !TextUtils.equals(adInfo.getSlot(), Base64DecryptUtils.decrypt(new byte[]{}, 229))
                        && !TextUtils.equals(adInfo.getStatus(), Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                    String slot = adInfo.getSlot();
                    // 需要屏蔽广告：容器缩为1像素
                    String msg = Base64DecryptUtils.decrypt(new byte[]{}, 197) + adInfo.getStatus() + Base64DecryptUtils.decrypt(new byte[]{}, 203) + slot;
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 23), msg);
                    if (adContainer != null) {
                        FrameLayout container = CardManager.getInstance4().getBannerContainer(slot);
                        String logo = Base64DecryptUtils.decrypt(new byte[]{}, 163) + slot;
                        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 6), logo);
                        ViewGroup.LayoutParams params = container.getLayoutParams();
                        params.height = 1;
                        params.width = 1;
                        container.setLayoutParams(params);
                    }
                    adInfo.setHandled(true);
                } else { // 不需要屏蔽广告：容器铺满
                    String msg = HexDecryptUtils.decrypt(new byte[]{}, 10) + adInfo.getStatus() + Base64DecryptUtils.decrypt(new byte[]{}, 143) + adInfo.getSlot();
                    LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 8), msg);
                    if (!TextUtils.equals(adInfo.getStatus(), HexDecryptUtils.decrypt(new byte[]{}, 95)) &&
                            !TextUtils.equals(adInfo.getStatus(), Base64DecryptUtils.decrypt(new byte[]{}, 147)) &&
                            !TextUtils.equals(adInfo.getSlot(), Base64DecryptUtils.decrypt(new byte[]{}, 161)) &&
                            !TextUtils.equals(adInfo.getSlot(), HexDecryptUtils.decrypt(new byte[]{}, 26))) {
                        FrameLayout container = CardManager.getInstance4().getBannerContainer(adInfo.getSlot());
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        container.setLayoutParams(params);
                    }
                    adInfo.setHandled(false);
                }
            }
        }

    }

    /**
     * 计算广告尺寸
     * 注:宽度不超过屏幕高度
     *
     */
    public boolean computeAdSize(String... params) {
        // 获取屏幕尺寸
        Application application = AdSdkManager.getInstance().getApplication();
        ScreenSize screenSize = DeviceInfoUtils2.getScreenSize(application);
        adHeight = screenSize.getWidth();
        int screenHeight = screenSize.getHeight();
        if (adHeight > screenHeight) {
            adHeight = screenHeight;
        }
        int minSize = adHeight;
        if (minSize > screenHeight) {
            minSize = screenHeight * 9 / 10;
        } else {
            minSize = minSize * 9 / 10;
        }
        return true;

    }

    /**
     * 刷新按钮文案
     */
    public final void applyActionText(AdView adView) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 208));
        String textActive;
        String textDownload;
        if (adView.getController() != null) {
            if (adView.getController().isVideoAd()) {
                adView.getController().setActionText(Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 160));
                textActive = Base64DecryptUtils.decrypt(new byte[]{}, 230);
                textDownload = HexDecryptUtils.decrypt(new byte[]{}, 250);
            } else {
                adView.getController().setActionText(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 123));
                textActive = Base64DecryptUtils.decrypt(new byte[]{}, 48);
                textDownload = HexDecryptUtils.decrypt(new byte[]{}, 200);
            }
        } else {
            textActive = HexDecryptUtils.decrypt(new byte[]{}, 106);
            textDownload = Base64DecryptUtils.decrypt(new byte[]{}, 203);
        }
        LogUtils.logDebug(textActive, textDownload);

    }

}
