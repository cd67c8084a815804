/*
 * Static registry with the same shape as ModuleRegistry, mapping ActivityCallbacks and
 * ServiceCallbacks to one implementation each at index 0, built once when the class loads.
 */
package com.tordevio;

import android.util.SparseArray;

import app.registry.ComponentCache;
import app.registry.ServiceCallbacks;
import app.registry.component.ActivityCallbacks;
import app.analytics.PluginServiceImpl;
import app.plugin.loader.PluginLifecycleService;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentCache {

    /**
     * key: service type, value: implementations by position
     */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> sArray;

        sArray = new SparseArray<>();
        // PluginLifecycleService is the only ActivityCallbacks implementation placed in this map.
        sArray.put(0, new PluginLifecycleService());
        services.put(ActivityCallbacks.class, sArray);

        sArray = new SparseArray<>();
        sArray.put(0, new PluginServiceImpl());
        services.put(ServiceCallbacks.class, sArray);
    }

    /**
     * Returns the static map directly, so every caller shares it.
     */
    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return services;
    }
}
