package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the Xiaomi mediation ad SDK's reward record (com.xiaomi.ad.mediation.rewardvideoad.MMAdReward): a type only. */
public class MMAdReward {
}
