package app.sdk.core.report.data;

import com.ehgrhg.bridge.ConfigBridge;

import sdk.core.service.engine.api.AdSdkCore;

/**
 * A/B test ids from the remote config, and the user-data report to the game server (its answer goes to the
 * notice listener of AdSdkCore under the reported data).
 */
public class ActivityProvider {
    public static ActivityProvider instance;

    public static synchronized ActivityProvider getInstance() {
        if (instance == null) {
            instance = new ActivityProvider();
        }
        return instance;
    }

    public String getAbTestId(String key) {
        return ConfigBridge.fetchConfig(key);
    }

    public void reportUserData(String data) {
        AdSdkCore.instance().requestNotice("reportUserData", data);
    }
}
