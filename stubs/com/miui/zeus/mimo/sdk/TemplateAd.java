package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the MiMo ad SDK's H5 template ad facade (com.miui.zeus.mimo.sdk.TemplateAd), outside code: here only
 * its listeners, which the project's template loader and holder (ads.template.view) call.
 */
public class TemplateAd {

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMessage);
    }
}
