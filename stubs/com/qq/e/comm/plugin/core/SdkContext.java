// Stand-in for the ad SDK's com.qq.e.comm.plugin.core.SdkContext (outside code): the application context and the
// SDK config, both as held by AdEnvironment.
package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.qq.e.comm.plugin.core.config.ConfigManager;

public class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AdEnvironment.getInstance().getContext();
    }

    public ConfigManager getConfig() {
        return AdEnvironment.getInstance().getConfig();
    }
}
