package com.updater;

import com.config.SdkSettings;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * The app update info: getUpdateInfo returns the info last answered by the game server and asks it again;
 * the answer (or the failure) goes to the message listener of AdSdkCore.
 */
public class UpdateManager {
    public static String updateInfo = "";
    public static boolean hideWin;

    public static String getUpdateInfo() {
        AdSdkCore.instance().request("getUpdateInfo", new AdSdkCore.Callback() {
            @Override
            public void onResult(int code, String body) {
                if (code == 0) {
                    updateInfo = body;
                }
                SdkSettings.MessageListener listener = AdSdkCore.instance().messageListener;
                if (listener != null) {
                    listener.onResponse(body);
                }
            }
        }, "forceUpdate", SdkSettings.forceUpdate, "hideWin", hideWin);
        return updateInfo;
    }

    public static void hideUpdateWin() {
        hideWin = true;
    }
}
