// Stand-in for the ad SDK's com.qq.e.comm.plugin.env.service.ServiceLocator (outside code): one service object
// per (key, class), made on first use.
package com.qq.e.comm.plugin.env.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator {
    private static final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

    public static synchronized <T> T get(Object key, Class<T> cls) {
        String id = key + "/" + cls.getName();
        Object service = services.get(id);
        if (service == null) {
            try {
                service = cls.newInstance();
            } catch (Exception e) {
                return null;
            }
            services.put(id, service);
        }
        return cls.cast(service);
    }
}
