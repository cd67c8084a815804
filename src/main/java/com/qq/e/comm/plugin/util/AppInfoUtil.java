/*
 * Reads facts about the host app from the Android PackageManager and ApplicationInfo: the APK file
 * size, the debuggable and system flags, whether the app owns the activity resolved for a built-in
 * intent, and whether its package matches the one AdEnvironment reports. The methods are
 * independent, and only isDebuggable caches its answer, in a static field.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;

import java.io.File;

//获取APK的信息类
public class AppInfoUtil {
    public static long getApkSize(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            File apk = new File(info.sourceDir);
            // Size in bytes of the installed APK at sourceDir. Any failure is logged and reported
            // as 0, as is a null context.
            return apk.length();
        } catch (Exception e) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 118) + e.getMessage());
        }
        return 0;
    }

    /**
     * Cached result of isDebuggable; it stays null until a check succeeds.
     */
    public static Boolean debuggable = null;

    public static Boolean isDebuggable(Context context) {
        if (debuggable == null) {
            try {
                // FLAG_DEBUGGABLE is set when the manifest marks the app debuggable. If this
                // throws, debuggable stays null and the method returns null, so callers must
                // handle a null Boolean.
                boolean res = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                debuggable = res ? Boolean.TRUE : Boolean.FALSE;
            } catch (Exception e) {
                // no op
            }
        }
        return debuggable;
    }

    public static boolean isSelfPackage(Context context) {
        // Compares the calling context's package with the package AdEnvironment holds;
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(context.getApplicationContext().getPackageName(), AdEnvironment.getInstance().getAppInfo().getPackageName());
    }

    public static boolean isLauncherApp(Context context) {
        if (context == null) {
            return false;
        }
        boolean isLauncherApp = false;
        String packageName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 207));
        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 65));
        // resolveActivity gives the activity the system would pick for the intent. The app counts
        // only when that activity belongs to its own package, and a null result or null
        // activityInfo gives false.
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res != null) {
            ActivityInfo activityInfo = res.activityInfo;
            if (activityInfo != null) {
                isLauncherApp = packageName.equals(activityInfo.packageName);
            }
        }
        return isLauncherApp;
    }

    public static boolean isSystemApp(Context context) {
        if (context == null) {
            return false;
        }
        // FLAG_SYSTEM marks apps installed as part of the system image.
        boolean isSysApp = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return isSysApp;
    }
}
