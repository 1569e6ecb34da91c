/*
 * Holds an attribute map; the constructor keeps the caller's map itself, so later changes to that
 * map show through getAttributes.
 */
package app.sdk.core.core.config;

import java.util.HashMap;

public class ConfigBlock {

    public final HashMap<String, String> attributes;

    public ConfigBlock(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }
}
