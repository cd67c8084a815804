// Stand-in for the ad SDK's com.qq.e.comm.plugin.startup.StartupTask (outside code): one of the SDK's start-up steps, whose
// modules are not part of this app; it does nothing.
package com.qq.e.comm.plugin.startup;

public class StartupTask {
    public static void run() {
    }
}
