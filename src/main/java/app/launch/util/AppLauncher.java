/*
 * Starts an installed app by package name through its default launch intent and reports whether it
 * was started.
 */
package app.launch.util;

import app.intent.launch.AppLog;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Opens installed apps.
 */
public final class AppLauncher {

    /** Launches a package if an installed launcher activity exists. */
    public static boolean launchApp(Context context, String packageName) {
        // Any exception from the lookup or the start is logged and ends in false rather than
        // reaching the caller.
        try {
            // 获取该包名的 Intent
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                // 这里的 launchIntent 就是该应用官方预设的“首页”入口
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception e) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 133), e);
        }
        // Also reached when the package has no launch intent.
        return false;
    }
}
