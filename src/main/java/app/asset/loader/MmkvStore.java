/*
 * Static wrappers over MMKV's default instance; each call fetches that instance anew through
 * getMMKV, so MMKV must be initialized before the first read or write.
 */
package app.asset.loader;

import com.tencent.mmkv.MMKV;

// The app's key-value store, kept in MMKV's default instance.
public class MmkvStore {

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public static String getString(String key, String defaultValue) {
        // defaultValue comes back when the key is absent; the other getters follow the same rule.
        return getMMKV().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }
}
