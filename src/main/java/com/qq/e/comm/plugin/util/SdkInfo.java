/*
 * Reads the SDK version number from the version info of AdEnvironment's single instance.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.core.AdEnvironment;

// the SDK's version
public class SdkInfo {

    public static int get() {
        return AdEnvironment.getInstance().getVersionInfo().getVersion();
    }
}
