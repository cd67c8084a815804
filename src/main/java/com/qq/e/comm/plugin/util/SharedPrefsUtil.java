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

    public static int getInt2(String str, int i) {
        return getPrefs().getInt(str, i);
    }

    public static long getLong2(String str, long j) {
        return getPrefs().getLong(str, j);
    }

    public static String getString2(String str, String str2) {
        return getPrefs().getString(str, str2);
    }

    public static boolean getBoolean2(String str, boolean z) {
        return getPrefs().getBoolean(str, z);
    }

    public static void putInt2(String str, int i) {
        edit2().putInt(str, i).apply();
    }

    public static void putLong2(String str, long j) {
        edit2().putLong(str, j).apply();
    }

    public static void putString2(String str, String value) {
        edit2().putString(str, value).apply();
    }

    public static void putBoolean2(String str, boolean z) {
        edit2().putBoolean(str, z).apply();
    }

    public static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }
}
