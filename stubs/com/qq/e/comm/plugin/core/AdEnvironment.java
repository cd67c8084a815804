// Stand-in for the ad SDK's environment singleton (com.qq.e.comm.plugin.core/env/environment/manager.AdEnvironment,
// outside code the first commit doesn't ship; one class, callers pointed here). Written from the callers in
// com.qq.e.comm.plugin.util: it holds the context and the settings JSON handed to init(), and answers lookups from them.
package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.qq.e.comm.plugin.core.config.ConfigManager;

import org.json.JSONObject;

public class AdEnvironment {

    private static final AdEnvironment INSTANCE = new AdEnvironment();

    private Context context;
    private ConfigManager config = new ConfigManager(new JSONObject());
    private final AppInfo appInfo = new AppInfo();
    private final DeviceInfo deviceInfo = new DeviceInfo();

    public static AdEnvironment getInstance() {
        return INSTANCE;
    }

    public void init(Context context, JSONObject params) {
        this.context = context;
        this.config = new ConfigManager(params == null ? new JSONObject() : params);
        ConfigManager.instance = config;
    }

    public Context getContext() {
        return context;
    }

    public ConfigManager getConfig() {
        return config;
    }

    public ConfigManager getSettings() {
        return config;
    }

    public ConfigManager getConfigManager() {
        return config;
    }

    public ConfigManager getSdkConfig() {
        return config;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DeviceStatus getDeviceStatus() {
        return new DeviceStatus();
    }

    public VersionInfo getVersionInfo() {
        return new VersionInfo();
    }

    public FeatureConfig getFeatureConfig() {
        return new FeatureConfig();
    }

    // no app mode, SDK version or feature set of its own: the stand-in answers with the defaults
    public class AppInfo {
        public String getPackageName() {
            return context == null ? null : context.getPackageName();
        }

        public String getIdentifier() {
            return getPackageName();
        }

        public String getMode() {
            return null;
        }
    }

    public static class DeviceInfo {
        public volatile String userAgent;

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }

    public static class DeviceStatus {
        public State getState() {
            return new State();
        }
    }

    public static class State {
        // the device state is not tracked here
        public int getCode() {
            return 0;
        }
    }

    public class VersionInfo {
        public int getVersion() {
            return 0;
        }
    }

    public class FeatureConfig {
        public boolean isServiceStateCheckEnabled() {
            return false;
        }
    }
}
