/*
 * Nests DeviceInfo, whose isMainProcess hands the check to ProcessUtils unchanged.
 */
package app.support.core;

import android.content.Context;

import app.asset.loader.ProcessUtils;

public class DisplayMetrics2 {

    public static class DeviceInfo {
        public static boolean isMainProcess(Context context) {
            return ProcessUtils.isMainProcess(context);
        }
    }
}
