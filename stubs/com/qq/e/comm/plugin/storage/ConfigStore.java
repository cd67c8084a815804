// Stand-in for the ad SDK's com.qq.e.comm.plugin.storage.ConfigStore (outside code): local config values, looked
// up in the SDK config.
package com.qq.e.comm.plugin.storage;

import com.qq.e.comm.plugin.core.AdEnvironment;

public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return AdEnvironment.getInstance().getConfig().getInt(key, defaultValue);
    }
}
