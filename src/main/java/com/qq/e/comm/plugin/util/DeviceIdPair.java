package com.qq.e.comm.plugin.util;

import android.util.Pair;

// the device's id and its network address
public class DeviceIdPair {

    public static Pair<String, String> get() {
        return new Pair<String, String>(DeviceInfoUtil.getImei(), DeviceInfoUtil.getLocalIpAddress());
    }
}
