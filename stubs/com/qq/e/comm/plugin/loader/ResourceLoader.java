// Stand-in for the ad SDK's com.qq.e.comm.plugin.loader.ResourceLoader (outside code): one of the SDK's start-up steps, whose
// modules are not part of this app; it does nothing.
package com.qq.e.comm.plugin.loader;

public class ResourceLoader {
    public static void init() {
    }
}
