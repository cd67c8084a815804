/*
 * Caches interstitial ad instances in a SparseArray keyed by the integer id of their AdInfo.
 * Destroying an ad removes its entry and then calls onDestroy on the removed instance.
 */
package ad.splash;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.manager.impl.AdInfo;

/**
 * 插屏广告缓存管理
 * 负责管理和缓存插屏广告实例
 */
public class InterstitialAdCache {
    public SparseArray<MMInterstitialAd> interstitialAds;

    public InterstitialAdCache() {
        this.interstitialAds = new SparseArray<>();
    }

    public boolean checkPermissions(String... permissions){
        return true;
    }

    public void destroyAd(AdInfo adInfo) {
        // A missing entry or a null adInfo raises an exception inside this block, and any
        // exception is swallowed here.
        try {
            int adId = adInfo.getId();
            MMInterstitialAd MMInterstitialAd = this.interstitialAds.get(adId);
            this.interstitialAds.remove(adId);
            MMInterstitialAd.onDestroy();
        } catch (Exception e) {
        }
    }

}
