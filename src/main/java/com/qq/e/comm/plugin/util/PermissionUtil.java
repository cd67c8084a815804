/*
 * Checks whether the calling process or the app itself holds one fixed permission, whose name
 * comes from Base64DecryptUtils, and returns true only for PERMISSION_GRANTED.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PermissionUtil {
    public static boolean hasPermission(Context context) {
        int checkResult = context.checkCallingOrSelfPermission(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        return checkResult == PackageManager.PERMISSION_GRANTED;
    }

}
