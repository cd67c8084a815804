package com.qq.e.comm.plugin.util;

import android.os.Build;

// the device's maker, model and system version
public class DeviceInfo {

    public static String get() {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT;
    }
}
