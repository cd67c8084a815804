package com.exposure;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * Exposure reports to the game server; each answer goes to the event listener of AdSdkCore as (code, body, key).
 */
public class ExposureReporter {

    public static void report(String key, String value) {
        AdSdkCore.instance().request("exposure", AdSdkCore.instance().eventCallback(key), "key", key, "value", value);
    }
}
