/*
 * Builds, registers and closes native ad views for an ad SDK. dispatchNativeAd reads an AdInfo's
 * render type and ad type and picks a view class, either directly or through getMsgViewByOpentype.
 * It then posts show to the main thread after 200 ms. show attaches a close listener and a
 * tracker, and stores the view in nativeViewArray under the ad id. The ad data put through
 * putNativeData sits in nativeDataArray under the same id. Both maps are cleared together when the
 * view closes; the close methods find views through these maps.
 */
package app.ads.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jalrerel.AdActivity;

import ads.sdk.core.AdSdkManager;
import ad.sdk.nativead.banner.base.BannerAdView;
import ad.banner.view.CloseListener;
import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import ad.manager.impl.ViewTracker;
import ad.nativead.view.AdContainerView;
import ad.nativead.view.DualCardView;
import ad.nativead.view.NativeAdView;
import ad.nativead.view.NativeAdView2;
import ad.nativead.view.NativeAdView3;
import ad.nativead.view.NativeAdView4;
import ad.nativead.view.NativeGifAdView;
import ad.nativead.view.NativeImageAdView;
import ad.nativead.view.SplashAdView;
import ad.sdk.ads.view.nativead.OrderConfig;
import app.ad.manager.overlay.proxy.NativeAdProxy;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.video.overlay.AdContainer;
import app.video.overlay.AdView;

import java.util.List;

public class NativeAdManager implements NativeAdProxy {

    /**
     * Log tag passed to every LogUtils call made on this instance.
     */
    public String TAG = HexDecryptUtils.decrypt(new byte[]{}, 146);

    /**
     * Ad data keyed by ad id; putNativeData fills it and removeNativeData empties it.
     */
    private SparseArray<AdContainer> nativeDataArray = new SparseArray<>();
    /**
     * Live views keyed by ad id, filled in show; the close and click paths read it.
     */
    private SparseArray<BannerAdView> nativeViewArray = new SparseArray<>();
    /**
     * The one splash view currently shown through showNatSplash. It is set back to null when a
     * view registered with ad id -1 closes.
     */
    private SplashAdView nativeSplashView;

    /**
     * Keeps at most one splash at a time: any earlier splash view is closed before the new one is
     * built and shown with a listener from CardManager.
     */
    public void showNatSplash(final AdContainer adData) {
        if (nativeSplashView != null)
            nativeSplashView.close();
        final AdInfo controller = adData.getController();
        nativeSplashView = new SplashAdView(AdSdkManager.getInstance().getApplication(), ((AdView) adData));
        show(controller, CardManager.getInstance4().createAdListener(controller), nativeSplashView);
    }

    /**
     * 显示原生广告
     *
     * @param adInfo      广告信息
     * @param viewTracker 广告监听
     */
    public boolean dispatchNativeAd(final AdInfo adInfo, final ViewTracker viewTracker) {
        // The cast to AdView on the data below assumes every AdContainer returned here is also an
        // AdView.
        LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 106) + adInfo.getId());
        String render = adInfo.getRenderType();
        BannerAdView adView;
        AdContainer adData = CardManager.getInstance4().getAdSource(adInfo);
        Application app = AdSdkManager.getInstance().getApplication();
        AdView adViewData = ((AdView) adData);
        String name = adInfo.getAdapterName();
        if (adData == null) {
            LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 72));
            return false;
        }
        // The hash code selects a case and equals confirms it. A render string that matches no
        // case, or only collides on hash, leaves -1 and reaches the default branch.
        int renderType = -1;
        switch (render.hashCode()) {
            case -1643404568:
                if (render.equals(HexDecryptUtils.decrypt(new byte[]{}, 222))) {
                    renderType = 1;
                }
                break;
            case 108417:
                if (render.equals(HexDecryptUtils.decrypt(new byte[]{}, 35))) {
                    renderType = 2;
                }
                break;
            case 115328330:
                if (render.equals(Base64DecryptUtils.decrypt(new byte[]{}, 170))) {
                    renderType = 0;
                }
                break;
            default:
                break;
        }
        switch (renderType) {
            case 0:
                // For render type 0, ad types other than the given string get an OrderConfig view,
                // after one extra is copied under a new key and another is set. The matching ad
                // type goes through the type and style mapping instead.
                if (!adInfo.getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) {
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 214),
                            adInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 74)));

                    adView = new OrderConfig(app, adViewData);
                    adInfo.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 248),
                            Base64DecryptUtils.decrypt(new byte[]{}, 146));
                } else {
                    adView = getMsgViewByOpentype(app, adInfo, adViewData);

                }
                break;
            case 1:
                adView = new SplashAdView(app, adViewData);
                break;
            case 2:
                adView = getMsgViewByOpentype(app, adInfo, adViewData);
                // A null view still counts as success when the ad type equals the string the
                // helper maps to a GIF view. Any other null result, such as the type for which the
                // helper starts AdActivity, falls through to the failure check below.
                if (adView == null && Base64DecryptUtils.decrypt(new byte[]{}, 141).equals(adInfo.getAdType())) {
                    return true;
                }

                break;
            // An unknown render type is tracked with the adapter name, and its stored data is
            // dropped so that nativeDataArray does not keep an entry with no view.
            default:
                adInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                        HexDecryptUtils.decrypt(new byte[]{}, 218) + name);
                LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 32) + name);
                removeNativeData(adInfo.getId());
                return false;
        }
        if (adView == null) {
            adInfo.trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 46),
                    HexDecryptUtils.decrypt(new byte[]{}, 200));
            LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 103));
            removeNativeData(adInfo.getId());
            return false;
        }
        final BannerAdView finalAdView = adView;
        // The method returns true before the view exists; show runs on the main thread 200 ms
        // later, so a caller cannot learn from this result whether attaching worked.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAdManager.this.show(adInfo, viewTracker, finalAdView);
            }
        }, 200L);
        return true;
    }

    /**
     * Maps the ad type to a type index by the same hash-then-equals check, then picks a view class
     * from that index and the ad style. Index 0 gives NativeAdView4, 1 gives NativeGifAdView, 4
     * gives SplashAdView. Index 5 starts AdActivity and returns null, and an unknown type returns
     * null.
     */
    private BannerAdView getMsgViewByOpentype(Context app, AdInfo adInfo, AdView adData) {
        String adType = adInfo.getAdType();
        int adStyle = adInfo.getAdStyle();
        int typeIndex = -1;
        switch (adType.hashCode()) {
            case -1396342996:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))) {
                    typeIndex = 2;
                }
                break;
            case -985760068:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                    typeIndex = 3;
                }
                break;
            case -895866265:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 38))) {
                    typeIndex = 4;
                }
                break;
            case 108417:
                if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                    typeIndex = 1;
                }
                break;
            case 3226745:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                    typeIndex = 0;
                }
                break;
            case 112202875:
                if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
                    typeIndex = 5;
                }
                break;
            default:
                break;
        }
        BannerAdView adView;
        switch (typeIndex) {
            case 0:
                adView = new NativeAdView4(app, adData);
                break;
            case 1:
                adView = new NativeGifAdView(app, adData);
                break;
            case 2:
                // For type index 2, style 5 gives a banner view and styles 6, 7 and 8 all give
                // NativeImageAdView; for example style 7 yields an image view. Every other style
                // gives NativeAdView3.
                switch (adStyle) {
                    case 5:
                        adView = new ad.sdk.nativead.banner.view.BannerAdView(app, adData);
                        break;
                    case 6:
                        adView = new NativeImageAdView(app, adData);
                        break;
                    case 7:
                        adView = new NativeImageAdView(app, adData);
                        break;
                    case 8:
                        adView = new NativeImageAdView(app, adData);
                        break;
                    default:
                        adView = new NativeAdView3(app, adData);
                        break;
                }
                break;
            case 3:
                // Style 27 parses the extra into a list. Exactly 2 entries with a non-empty extra
                // build a DualCardView from the raw extra. 0 or 1 entries fall back to a single
                // NativeAdView, and 3 or more give null.
                if (adStyle == 27) {
                    // Two ads in one view when the extra holds exactly two entries
                    String extra = adInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 1));
                    List<AdInfo> adInfoList = CardManager.getInstance4().parseAdInfos(extra);
                    if (!TextUtils.isEmpty(extra) && adInfoList.size() == 2) {
                        adView = new DualCardView(app, extra);
                    } else {
                        if (adInfoList != null && adInfoList.size() < 2) {
                            adView = new NativeAdView(app, adData);
                        } else
                            adView = null;
                    }
                } else {
                    // Styles 16, 17 and 18 share NativeAdView2; any other style uses NativeAdView.
                    switch (adStyle) {
                        case 16:
                        case 17:
                        case 18:
                            adView = new NativeAdView2(app, adData);
                            break;
                        default:
                            adView = new NativeAdView(app, adData);
                            break;
                    }
                }
                break;
            case 4:
                adView = new SplashAdView(app, adData);
                break;
            case 5: {
                Intent intent = new Intent(app, AdActivity.class);
                // The context is the Application rather than an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only the ad id is passed to the activity, so the receiving side has to look the
                // ad up again by that id.
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 219), adInfo.getId());
                app.startActivity(intent);
                adView = null;
                break;
            }
            default:
                adView = null;
                break;
        }
        return adView;
    }

    private BannerAdView getMsgViewByOpentype(Context app, List<AdInfo> adInfoList, List<AdView> adDataList) {
        BannerAdView adView = null;
        for (int i = 0; i < adInfoList.size(); i++) {
            if (!adInfoList.get(i).getAdType().equals(HexDecryptUtils.decrypt(new byte[]{}, 107)))
                return null;
        }
        return adView;

    }

    /**
     * 放入广告对象
     *
     * @param adId 广告id
     * @param o    广告数据
     */
    public void putNativeData(int adId, Object o) {
        // Negative ids are ignored, and the first object stored for an id wins; a later put for
        // the same id is dropped until removeNativeData clears it.
        if (adId >= 0) {
            if (nativeDataArray.get(adId) != null) {
            } else {
                nativeDataArray.put(adId, (AdContainer) o);
            }
        }
    }

    /**
     * 获取广告数据对象
     *
     * @param adId 广告id
     * @return 广告数据
     */
    public Object getNativeDataById(int adId) {
        // Negative ids return null without reading the map; unknown ids also give null.
        if (adId >= 0)
            return nativeDataArray.get(adId);
        return null;
    }

    /**
     * 根据广告id移除广告数据
     *
     * @param adId 广告id
     */
    public void removeNativeData(int adId) {
        LogUtils.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 170));
        // The map size is logged before and after the removal; an id that is not present only logs
        // and changes nothing.
        if (nativeDataArray.get(adId) != null) {
            LogUtils.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 44) + adId + Base64DecryptUtils.decrypt(new byte[]{}, 52) + nativeDataArray.size());
            nativeDataArray.remove(adId);
            LogUtils.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 35) + nativeDataArray.size());
        } else {
            LogUtils.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 74) + adId);
        }
    }

    /**
     * 放入原生广告
     *
     * @param adId          广告id
     * @param nativeAdView  原生广告
     */
    public void putBaseNativeView(int adId, BannerAdView nativeAdView) {
        // Negative ids are not stored. Because show registers every view through here, a view
        // whose ad has id -1 is never reachable through nativeViewArray.
        if (adId >= 0) {
            nativeViewArray.put(adId, nativeAdView);
        }
    }

    /**
     * 移除原生广告
     *
     * @param adId 广告id
     */
    public void removeBaseNativeView(int adId) {
        if (adId >= 0)
            nativeViewArray.remove(adId);
    }

    /**
     * 获取原生广告
     *
     * @param adId 广告id
     * @return 原生广告
     */
    public BannerAdView getBaseNativeViewById(int adId) {
        if (adId >= 0)
            return nativeViewArray.get(adId);
        return null;
    }

    /**
     * 事件回调
     *
     * @param adId    广告id
     * @param type    事件类型
     * @param control 事件数据
     */
    public void eventCallBack(int adId, int type, Object control) {
        // Only event type 1 does anything: it forwards a click to the registered view. Other types
        // are ignored.
        BannerAdView nativeAdView = nativeViewArray.get(adId);
        if (type == 1) {
            nativeAdView.onClick();
        }
    }

    /**
     * 显示广告
     */
    private void show(final AdInfo adInfo, final ViewTracker viewTracker, BannerAdView adView) {
        // On close, a normal ad drops both its view and its data entry. The -1 id marks the splash
        // path, and there only nativeSplashView is cleared.
        adView.setOnCloseListener(new CloseListener() {

            @Override
            public void onClose() {
                if (adInfo.getId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(adInfo.getId());
                    NativeAdManager.this.removeNativeData(adInfo.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adInfo.getId(), adView);
        // A caller-supplied tracker wins; otherwise a listener is created from CardManager for
        // this ad.
        if (viewTracker != null) {
            adView.attachAd(viewTracker);
        } else {
            adView.attachAd(CardManager.getInstance4().createAdListener(adInfo));
        }
    }

    public void closeNativeAD(String adName) {
        try {
            // Scans stored ad data for the first controller whose name equals adName and that
            // still has a registered view. It closes that one and returns, so at most one ad is
            // closed per call. Any exception during the scan is logged and swallowed.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdInfo controller = nativeDataArray.valueAt(i).getController();
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 41) + controller.getName());
                if (TextUtils.equals(controller.getName(), adName) && nativeViewArray.get(controller.getId()) != null) {
                    LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 97) + controller.getId());
                    closeNativeAdById(controller.getId());
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 71),
                    Base64DecryptUtils.decrypt(new byte[]{}, 170), e);
        }
    }

    /**
     * 关闭指定广告id的广告
     *
     * @param id 广告id
     */
    public void closeNativeAdById(int id) {
        // Closing an id with no registered view is a no-op.
        BannerAdView baseNativeViewById = getBaseNativeViewById(id);
        if (baseNativeViewById != null) {
            baseNativeViewById.close();
        }
    }

    /**
     * Wraps the data in an AdContainerView and shows it like any other native view; any Throwable
     * is printed and reported as false.
     */
    public boolean openEmbeddedAd(AdContainer adData, ViewTracker viewTracker) {
        try {
            AdInfo controller = adData.getController();
            AdContainerView containerView = new AdContainerView(AdSdkManager.getInstance().getApplication(), ((AdView) adData));
            show(controller, viewTracker, containerView);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks up the registered AdInfo with the same id, lets it close the child, and closes the
     * view stored under that id. The method returns false in every case, whether or not something
     * was closed.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        AdInfo adInfoById = CardManager.getInstance4().getAdInfoById(adInfo.getId());
        if (adInfoById != null) {
            adInfoById.closeChild(adInfo);
            BannerAdView nativeAdView = nativeViewArray.get(adInfo.getId());
            if (nativeAdView != null) {
                nativeAdView.close();
            }
        }
        return false;
    }
}
