/*
 * Lazily builds and caches one object per Class in a static map. getInstance is synchronized, so
 * concurrent first calls create only one object. A type without an accessible no-argument
 * constructor fails with an IllegalStateException naming the class.
 */
package app.media.data.common.registry;

import java.util.HashMap;
import java.util.Map;

/** Keeps one instance of each of its subclasses, made on first use. */
public class SingletonRegistry {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName(), e);
            }
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}
