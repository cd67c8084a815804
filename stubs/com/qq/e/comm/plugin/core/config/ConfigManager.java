// Stand-in for the ad SDK's config manager (com.qq.e.comm.plugin.config / core.config / env.config.ConfigManager,
// outside code; one class). Answers lookups from the settings JSON given to AdEnvironment.init: a value by key,
// or by key inside a scope (a placement or config id), falling back to the key itself, then to the default.
package com.qq.e.comm.plugin.core.config;

import org.json.JSONObject;

public class ConfigManager {

    public static volatile ConfigManager instance;

    private final JSONObject json;

    public ConfigManager(JSONObject json) {
        this.json = json;
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager(new JSONObject());
        }
        return instance;
    }

    private Object lookup(String scope, String key) {
        JSONObject scoped = scope == null ? null : json.optJSONObject(scope);
        if (scoped != null && key != null && scoped.has(key)) {
            return scoped.opt(key);
        }
        return key == null ? null : json.opt(key);
    }

    private int toInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return toInt(lookup(null, key), defaultValue);
    }

    public int getInt(String scope, String key, int defaultValue) {
        return toInt(lookup(scope, key), defaultValue);
    }

    public int getInteger(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public int getPlacementInt(String key, String placementId, int defaultValue) {
        return getInt(placementId, key, defaultValue);
    }

    public int getIntForPlacement(String key, String placementId, int defaultValue) {
        return getInt(placementId, key, defaultValue);
    }

    public int getPlacementInteger(String placementId, String key, int defaultValue) {
        return getInt(placementId, key, defaultValue);
    }

    public String getString(String key) {
        Object value = lookup(null, key);
        return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public String getString(String scope, String key, String defaultValue) {
        Object value = lookup(scope, key);
        return value == null || value == JSONObject.NULL ? defaultValue : String.valueOf(value);
    }

    public Object getObject(String key) {
        return lookup(null, key);
    }
}
