package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.core.AdEnvironment;

// whether the config turns a capability on for a placement
public class CapabilityChecker {

    public static boolean isSupported(String capability, String posId) {
        return AdEnvironment.getInstance().getConfig().getInt(posId, capability, 0) == 1;
    }
}
