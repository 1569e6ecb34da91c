/*
 * Registers one EventReporterImpl under the EventReporter class key, at index 0 of its
 * SparseArray. This happens in a static initializer that runs once when the class loads.
 * getServices returns that same mutable map rather than a copy.
 */
package com.app.services;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.base.api.service.Registry;
import sdk.analytics.core.module.service.reporter.EventReporter;
import sdk.analytics.wrapper.EventReporterImpl;

public final class ServiceRegistry implements Registry {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> serviceHolders = new SparseArray<>();

        serviceHolders.put(0, new EventReporterImpl());
        services.put(EventReporter.class, serviceHolders);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
