package com.xiaomi.ad.mediation.interstitialad;

/** Stand-in for the Xiaomi mediation ad SDK's loaded interstitial (com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd). */
public interface MMInterstitialAd {

    void onDestroy();
}
