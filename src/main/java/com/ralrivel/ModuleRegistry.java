/*
 * Static registry mapping a service interface class to its implementations, indexed by position in
 * a SparseArray. The map is filled once in the static initializer when the class loads, and
 * getComponentMap hands out that same shared HashMap.
 */
package com.ralrivel;

import android.util.SparseArray;

import app.ad.manager.overlay.proxy.NativeAdProxy;
import app.activation.verify.AuthModule;
import app.ads.nativead.NativeAdManager;
import app.registry.ComponentCache;
import app.registry.component.AuthProvider;
import app.registry.component.StartupService;
import sdk.startup.StartupServiceImpl;

import java.util.HashMap;

public final class ModuleRegistry implements ComponentCache {

    /**
     * key: service type, value: implementations by position
     */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        // Each service gets a fresh SparseArray holding a single implementation at index 0,
        // created eagerly at class load.
        SparseArray<Object> sArray;

        sArray = new SparseArray<>();
        sArray.put(0, new StartupServiceImpl());
        services.put(StartupService.class, sArray);

        sArray = new SparseArray<>();
        // Lookups by the NativeAdProxy key receive this NativeAdManager instance.
        sArray.put(0, new NativeAdManager());
        services.put(NativeAdProxy.class, sArray);

        sArray = new SparseArray<>();
        sArray.put(0, new AuthModule());
        services.put(AuthProvider.class, sArray);
    }

    /**
     * Returns the mutable static map itself, so a caller's edits affect every user of the
     * registry.
     */
    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return services;
    }
}
