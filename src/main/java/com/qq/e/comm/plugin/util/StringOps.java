package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

public class StringOps {

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    // whether the string starts with the prefix and ends with the suffix
    public static boolean matches(String str, String prefix, String suffix) {
        return !TextUtils.isEmpty(str) && str.startsWith(prefix) && str.endsWith(suffix);
    }
}
