// Stand-in for the ad SDK's com.qq.e.comm.plugin.event.EventCenter (outside code): one of the SDK's start-up steps, whose
// modules are not part of this app; it does nothing.
package com.qq.e.comm.plugin.event;

public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
