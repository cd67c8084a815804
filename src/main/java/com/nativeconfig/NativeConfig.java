package com.nativeconfig;

import org.json.JSONObject;

import app.ad.splash.AdSplashView;

// the splash/remote config values as one JSON string
public class NativeConfig {
    public static String getConfigString() {
        return new JSONObject(AdSplashView.getInstance().getConfigMap()).toString();
    }
}
