package sdk.core.base.api.service;

import android.util.SparseArray;

import java.util.HashMap;

/** A table of the SDK's services: for each service type, its implementations by index. */
public interface Registry {

    HashMap<Class, SparseArray<Object>> getServices();
}
