package com.ehgrhg.bridge;

import ads.sdk.core.AdSdkManager;

// the remote switches (audit, red packet, real name, redeem, custom) from the SDK's server config
public class ConfigBridge {
    public static String fetchConfig(String key) {
        return AdSdkManager.getInstance().getConfig(key);
    }
}
