// Stand-in for the ad SDK's com.qq.e.comm.plugin.component.core.ComponentStarter (outside code): one of the SDK's start-up steps, whose
// modules are not part of this app; it does nothing.
package com.qq.e.comm.plugin.component.core;

public class ComponentStarter {
    public static void start(android.content.Context context) {
    }
}
