/*
 * Reads and writes the tracker's persisted state in one private SharedPreferences file. The file
 * is opened again on each call through the Context held by ContextHolder, so ContextHolder.init
 * must have run before any of these methods. String getters return "" for a key never written, and
 * the next fetch time reads as 0, which any current time is already past. Writes use apply(), so
 * they show in memory at once and reach disk later.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.event3.ContextHolder;

/**
 * The pipeline's SharedPreferences: the fetched global config and when to fetch it again, the cached device
 * registration, the local store key and the time of the last event.
 */
public class ConfigPrefs {

    private static final String PREFS_NAME = "onetrack_prefs";

    /**
     * There is no cached preferences object; with a null held Context this call throws.
     */
    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Each put opens its own editor and applies it, so two puts are two separate writes rather
     * than one atomic change.
     */
    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getConfigData() {
        return getString("config_data");
    }

    public static void setConfigData(String data) {
        putString("config_data", data);
    }

    public static long getNextFetchTime() {
        return prefs().getLong("next_fetch_time", 0L);
    }

    public static void setNextFetchTime(long time) {
        putLong("next_fetch_time", time);
    }

    public static void setExpireTime(String expireTime) {
        putString("expire_time", expireTime);
    }

    public static String getStoredConfig() {
        return getString("stored_config");
    }

    public static void setStoredConfig(String config) {
        putString("stored_config", config);
    }

    public static void setConfigUpdateTime(long time) {
        putLong("config_update_time", time);
    }

    public static void setLastEventTime(long time) {
        putLong("last_event_time", time);
    }

    public static String getLocalKey() {
        return getString("local_key");
    }

    public static void setLocalKey(String key) {
        putString("local_key", key);
    }

    public static String getReferrerName() {
        return getString("referrer_name");
    }

    public static String getReferrerId() {
        return getString("referrer_id");
    }

    /**
     * Returns "" when the telephony service is absent or anything throws. Otherwise it returns
     * what the system reports, which is itself empty when no operator is known.
     */
    public static String getSimOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }
}
