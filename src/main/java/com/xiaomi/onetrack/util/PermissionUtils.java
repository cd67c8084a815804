/*
 * Checks whether the calling process or this app holds a permission; a null Context counts as not
 * granted.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * From API 26 (O), phone numbers have their own permission. Before that only READ_PHONE_STATE
     * exists, so that permission is checked instead.
     */
    public static boolean hasPhoneNumberPermission(Context context) {
        return hasPermission(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? Manifest.permission.READ_PHONE_NUMBERS : Manifest.permission.READ_PHONE_STATE);
    }

    private static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
