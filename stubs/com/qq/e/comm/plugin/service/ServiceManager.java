// Stand-in for the ad SDK's com.qq.e.comm.plugin.service.ServiceManager (outside code): one of the SDK's start-up steps, whose
// modules are not part of this app; it does nothing.
package com.qq.e.comm.plugin.service;

public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void initialize() {
    }
}
