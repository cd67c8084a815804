package ad.manager.impl;

import com.adconfig.AdCallbackRegistry;

// whether the ad config is there for the hot splash that the bridge starts
public class AdConfigManager {

    private static final AdConfigManager instance = new AdConfigManager();

    public static AdConfigManager obtain() {
        return instance;
    }

    public boolean sendIfAvailable() {
        return AdCallbackRegistry.isConfigLoaded();
    }
}
