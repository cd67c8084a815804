package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.core.AdEnvironment;

// the settings of a placement
public class PosUtils {

    public static Object getPosInfo(String posId) {
        return AdEnvironment.getInstance().getConfig().getObject(posId);
    }
}
