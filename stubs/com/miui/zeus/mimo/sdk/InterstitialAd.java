package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the MiMo ad SDK's interstitial ad facade (com.miui.zeus.mimo.sdk.InterstitialAd), outside code: here
 * only its listeners, which the project's interstitial wrapper (ad.interstitial.ui) calls or hands on.
 */
public class InterstitialAd {

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface InterstitialAdInteractionListener {
    }
}
