package com.nativereport;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * Data reports (the bridge's kafkaReport) to the game server; each answer goes to the event listener of AdSdkCore.
 */
public class NativeReporter {

    public static void report(int type, String msg) {
        AdSdkCore.instance().request("kafkaReport", AdSdkCore.instance().eventCallback(String.valueOf(type)),
                "type", type, "msg", msg);
    }
}
