/*
 * Static wrappers over one private SharedPreferences file, which is looked up from the
 * AdEnvironment context on every call. Reads return the supplied default when the key is absent.
 * Each write opens its own editor and uses apply, which updates memory at once and writes to disk
 * asynchronously.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;

public class SharedPrefsUtil {

    public static SharedPreferences getPrefs() {
        return AdEnvironment.getInstance().getContext()
                .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 235), Context.MODE_PRIVATE);
    }

    public static int getInt2(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static long getLong2(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static String getString2(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    /**
     * Several puts in a row are separate apply calls, not one atomic batch; to write values
     * together, use edit2 and apply once.
     */
    public static void putInt2(String key, int value) {
        edit2().putInt(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        edit2().putLong(key, value).apply();
    }

    public static void putString2(String key, String value) {
        edit2().putString(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        edit2().putBoolean(key, value).apply();
    }

    /**
     * Returns a fresh editor whose changes take effect only after apply or commit.
     */
    public static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }
}
