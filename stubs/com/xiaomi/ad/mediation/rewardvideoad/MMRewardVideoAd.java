package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

/** Stand-in for the Xiaomi mediation ad SDK's loaded reward video (com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd). */
public interface MMRewardVideoAd {

    interface RewardVideoAdInteractionListener {
        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    void setInteractionListener(RewardVideoAdInteractionListener listener);

    void showAd(Activity activity);

    void destroy();
}
