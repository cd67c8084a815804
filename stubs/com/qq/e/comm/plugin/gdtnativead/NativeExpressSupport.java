// Stand-in for the ad SDK's com.qq.e.comm.plugin.gdtnativead.NativeExpressSupport (outside code): the SDK's
// native express ads are not part of this app.
package com.qq.e.comm.plugin.gdtnativead;

public class NativeExpressSupport {
    public static boolean isSupported(String placementId) {
        return false;
    }
}
