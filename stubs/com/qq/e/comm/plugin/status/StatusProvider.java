// Stand-in for the ad SDK's com.qq.e.comm.plugin.status.StatusProvider (outside code): the SDK's status code; no
// state of its own is tracked here, so 0.
package com.qq.e.comm.plugin.status;

public class StatusProvider {
    public static int get() {
        return 0;
    }
}
