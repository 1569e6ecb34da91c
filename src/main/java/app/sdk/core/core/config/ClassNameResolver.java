package app.sdk.core.core.config;

import java.util.Properties;

/** The class names and settings of the SDK's optional entries, as the game's config gives them. */
public class ClassNameResolver {

    private static final ClassNameResolver INSTANCE = new ClassNameResolver();

    public final Properties values = new Properties();

    public static ClassNameResolver getInstance() {
        return INSTANCE;
    }

    public String resolve(String name) {
        return values.getProperty(name);
    }

    public String getProperty(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }
}
