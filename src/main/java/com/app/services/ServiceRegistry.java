package com.app.services;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.base.api.service.Registry;
import sdk.core.base.api.service.types.EventReporter;
import sdk.core.wrapper.EventReporterProvider;

public final class ServiceRegistry implements Registry {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> serviceHolders = new SparseArray<>();

        serviceHolders.put(0, new EventReporterProvider());
        services.put(EventReporter.class, serviceHolders);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
