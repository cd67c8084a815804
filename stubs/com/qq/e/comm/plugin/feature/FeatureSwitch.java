// Stand-in for the ad SDK's com.qq.e.comm.plugin.feature.FeatureSwitch (outside code): a feature is on for a
// placement when the SDK config says 1 for it.
package com.qq.e.comm.plugin.feature;

import android.content.Context;

import com.qq.e.comm.plugin.core.AdEnvironment;

public class FeatureSwitch {
    public static boolean isEnabled(String feature, Context context, String placementId) {
        return AdEnvironment.getInstance().getConfig().getInt(placementId, feature, 0) == 1;
    }
}
