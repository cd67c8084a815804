// Stand-in for the ad SDK's com.qq.e.comm.plugin.device.DeviceInfo (outside code): whether the device supports a
// request feature; the SDK's own device checks are not rebuilt, so it answers no.
package com.qq.e.comm.plugin.device;

public class DeviceInfo {
    public static boolean isSupported(boolean value) {
        return false;
    }
}
