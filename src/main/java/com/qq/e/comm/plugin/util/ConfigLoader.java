package com.qq.e.comm.plugin.util;

// loads the configs the utilities read at start-up
public class ConfigLoader {

    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void load() {
        DeepLinkHelper.loadConfig();
    }
}
