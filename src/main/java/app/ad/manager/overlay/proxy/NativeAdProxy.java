package app.ad.manager.overlay.proxy;

import ad.manager.impl.AdInfo;
import ad.manager.impl.ViewTracker;
import app.video.overlay.AdContainer;

/**
 * The native-ad module behind ad.manager.impl.NativeAdBridge: keeps the loaded native ads' data by request id and
 * shows, closes and reports them. NativeAdBridge finds the implementation (app.ads.nativead.NativeAdManager) through
 * the component registry (com.ralrivel.ModuleRegistry).
 */
public interface NativeAdProxy {

    void eventCallBack(int adId, int type, Object control);

    void closeNativeAdById(int id);

    void putNativeData(int adId, Object data);

    boolean dispatchNativeAd(AdInfo adInfo, ViewTracker viewTracker);

    void closeNativeAD(String adName);

    Object getNativeDataById(int adId);

    boolean closeEmbeddedAd(AdInfo adInfo);

    void removeNativeData(int adId);

    boolean openEmbeddedAd(AdContainer adData, ViewTracker viewTracker);
}
