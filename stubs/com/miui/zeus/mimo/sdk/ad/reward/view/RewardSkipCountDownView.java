package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Mimo ad SDK's RewardSkipCountDownView (the reward video's skip countdown), which the first commit doesn't ship:
 * a plain TextView with only the members the project calls.
 */
public class RewardSkipCountDownView extends TextView {

    public RewardSkipCountDownView(Context context) {
        super(context);
    }

    public RewardSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
