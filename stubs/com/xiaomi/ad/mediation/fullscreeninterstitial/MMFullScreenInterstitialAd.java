package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

/**
 * Stand-in for the Xiaomi mediation ad SDK's loaded full-screen interstitial
 * (com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd).
 */
public interface MMFullScreenInterstitialAd {

    interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    void setInteractionListener(FullScreenInterstitialAdInteractionListener listener);

    void showAd(Activity activity);

    void onDestroy();
}
