// Stand-in for the ad SDK's com.qq.e.comm.plugin.setting.PlacementSettings (outside code): per-app settings,
// looked up in the SDK config (scope = app id).
package com.qq.e.comm.plugin.setting;

import com.qq.e.comm.plugin.core.AdEnvironment;

public class PlacementSettings {
    private static final PlacementSettings INSTANCE = new PlacementSettings();

    public static PlacementSettings getInstance() {
        return INSTANCE;
    }

    public int getInt(String appId, String key, int defaultValue) {
        return AdEnvironment.getInstance().getConfig().getInt(appId, key, defaultValue);
    }
}
