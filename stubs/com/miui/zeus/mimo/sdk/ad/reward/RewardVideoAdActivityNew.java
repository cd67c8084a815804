package com.miui.zeus.mimo.sdk.ad.reward;

import android.app.Activity;

/**
 * Stand-in for the MiMo ad SDK's reward video activity (com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew), outside code:
 * ad.reward.cache.RewardAdLoader starts it by Intent with the ad's id; it plays nothing here.
 */
public class RewardVideoAdActivityNew extends Activity {
}
