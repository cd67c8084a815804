package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * The tracker's endpoints and the global config the config server sent (RemoteConfigManager).
 * The endpoints' hosts are not known to this project, so both URLs are empty and every request to them
 * fails where it is opened; the callers' error paths take over.
 */
public class ConfigProvider {

    private static final ConfigProvider INSTANCE = new ConfigProvider();

    private volatile JSONObject globalConfig = new JSONObject();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public String getConfigUrl() {
        return "";
    }

    public String getServerUrl() {
        return "";
    }

    public void applyConfig(JSONObject global) {
        globalConfig = global;
    }
}
