package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for the MiMo ad SDK's reward video facade (com.miui.zeus.mimo.sdk.RewardVideoAd), outside code: here only
 * its listeners, which ad.reward.cache.RewardAdLoader calls or keeps for the SDK's reward activity.
 */
public class RewardVideoAd {

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    // handed on to the SDK's reward activity (ad.reward.cache.RewardVideoCache), which the first commit doesn't ship
    public interface RewardVideoInteractionListener {
    }
}
