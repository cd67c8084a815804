package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the MiMo ad SDK's feed ad facade (com.miui.zeus.mimo.sdk.FeedAd), outside code: here only its
 * listeners, which the project's feed loader and view (ad.feed.view) call.
 */
public class FeedAd {

    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface FeedInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}
