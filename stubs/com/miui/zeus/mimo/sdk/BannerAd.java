package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the MiMo ad SDK's banner ad facade (com.miui.zeus.mimo.sdk.BannerAd), outside code: here only its
 * listeners, which the project's banner manager and presenters (ad.banner.view2) call.
 */
public class BannerAd {

    public interface BannerLoadListener {
        void onAdLoadFailed(int errorCode, String errorMessage);

        void onBannerAdLoadSuccess();
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdDismiss();

        void onAdShow();

        void onRenderFail(int errorCode, String errorMessage);

        void onRenderSuccess();
    }
}
