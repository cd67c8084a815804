/*
 * Reads an integer mode from the ad configuration once and keeps it in a volatile field. Two
 * checks are built on it: mode 2 passes both, mode 1 passes only the first, and mode 3 passes only
 * the second.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;

public class ReportModeCache {
    public static volatile Integer cachedValue;

    public static int getMode() {
        // The null check is not locked, so concurrent first callers may each read the config.
        // After that the value stays fixed for the process, with 1 passed as the fallback.
        if (cachedValue == null) {
            cachedValue = AdEnvironment.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[0], 221), 1);
        }

        return cachedValue;
    }

    public static boolean isModeTwoOrOne() {
        int mode = ReportModeCache.getMode();
        return mode == 2 || mode == 1;
    }

    public static boolean isModeTwoOrThree() {
        int mode = ReportModeCache.getMode();
        return mode == 2 || mode == 3;
    }
}
