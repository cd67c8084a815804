// Stand-in for the ad SDK's com.qq.e.comm.plugin.packages.PackageRegistry (outside code): the SDK's registry of
// known packages is not shipped, so nothing is found.
package com.qq.e.comm.plugin.packages;

import com.qq.e.comm.plugin.data.AdMeta;

public class PackageRegistry {
    private static final PackageRegistry INSTANCE = new PackageRegistry();

    public static PackageRegistry getInstance() {
        return INSTANCE;
    }

    public Object find(AdMeta meta) {
        return null;
    }
}
