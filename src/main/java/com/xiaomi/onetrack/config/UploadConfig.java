/*
 * Static helpers shared by upload code. They check whether device info from the config2
 * ConfigManager is present and not blocked, report network availability, and choose the delay
 * before a retry. They also keep a running flag that the getter and setter access under the class
 * lock.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger;

public class UploadConfig {

    private static String tag = HexDecryptUtils.decrypt(new byte[]{}, 99);

    private static volatile boolean running = false;

    private static volatile boolean enabled = true;

    /**
     * True only when the first two config values are both non-empty and the tag is not blocked.
     * Any exception, such as an array with fewer than two values, yields false.
     */
    public static boolean checkDeviceInfo() {
        boolean needReRegister = false;
        try {
            String[] config2Values = com.xiaomi.onetrack.config2.ConfigManager.getInstance().getConfigValues();
            boolean allDataValid = !TextUtils.isEmpty(config2Values[0]) && !TextUtils.isEmpty(config2Values[1]);
            boolean blocked = DeviceInfoUtil.isBlocked(tag);
            if (allDataValid && !blocked) {
                needReRegister = true;
            }
        } catch (Exception e) {
            Logger.logException(tag, Base64DecryptUtils.decrypt(new byte[]{}, 39), e);
        }
        return needReRegister;
    }

    public static synchronized boolean getRunning() {
        return running;
    }

    public static boolean checkConnectivity() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * In debug mode it returns 0, so retries follow at once. Otherwise it reads remote intervals
     * at index retryCount + 1: retryCount 0 reads element 1.
     */
    public static int getRetryInterval(int retryCount) {
        if (Logger.debugEnabled) {
            Logger.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 175));
            return 0;
        }

        // The default of 1000 × 60 = 60000 is kept whenever the remote lookup throws, for example
        // when the index is past the end of the list.
        int interval = 1000 * 60;
        try {
            interval = (int) RemoteConfigManager.getIntervals().get(retryCount + 1);
        } catch (Exception e) {
            // keep the default interval
        }
        Logger.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 88) + interval);
        return interval;
    }

    public static synchronized void setRunning(boolean runningFlag) {
        running = runningFlag
        ;

    }
}
