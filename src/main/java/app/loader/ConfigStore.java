package app.loader;

import android.text.TextUtils;

import ads.sdk.core.AdSdkManager;
import app.asset.loader.PrefUtils;

import java.util.HashMap;

// flat JSON requests as maps, and the server config (with the ad positions) kept from the last start
public class ConfigStore {

    public static final String PREFIX = "ad";
    public static final String KEY_CONFIG = "config";

    public static HashMap<String, String> parseJsonMap(String json) {
        return PrefUtils.parseStringMap(json);
    }

    public static void saveConfig(String json) {
        PrefUtils.putString3(PREFIX, KEY_CONFIG, json);
        AdSdkManager.getInstance().applyConfig(json);
    }

    public static void loadCache() {
        String json = PrefUtils.getString(PREFIX, KEY_CONFIG, "");
        if (!TextUtils.isEmpty(json)) {
            AdSdkManager.getInstance().applyConfig(json);
        }
    }
}
