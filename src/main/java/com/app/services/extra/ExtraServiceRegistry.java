/*
 * Registers one BatteryServiceProvider under the BatteryService class key, at index 0 of its
 * SparseArray. This happens in a static initializer run once at class load. getServices hands back
 * that same mutable map rather than a copy.
 */
package com.app.services.extra;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.base.api.service.Registry;
import sdk.core.base.api.service.types.BatteryService;
import sdk.core.impl.provider.BatteryServiceProvider;

public final class ExtraServiceRegistry implements Registry {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> serviceHolders = new SparseArray<>();

        serviceHolders.put(0, new BatteryServiceProvider());

        services.put(BatteryService.class, serviceHolders);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
