package com.xiaomi.onetrack.util;

public class FormatUtil {

    /** The value itself, or "" for null (so that JSON keeps the key). */
    public static String format(String value) {
        return value == null ? "" : value;
    }
}
