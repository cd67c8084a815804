package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the MiMo ad SDK's splash ad facade (com.miui.zeus.mimo.sdk.SplashAd), outside code: here only its
 * listener, which the project's splash loader and renderer call.
 */
public class SplashAd {

    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed();
    }
}
