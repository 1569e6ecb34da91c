package app.lifecycle;

import java.util.HashMap;
import java.util.Map;

/** What an agent answers: its values, as a map. */
public class ConfigHolder {

    private final HashMap<String, String> data;

    public ConfigHolder(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    /** Copies the values into the given map and returns it. */
    public HashMap<String, String> writeTo(HashMap<String, String> target) {
        target.putAll(data);
        return target;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
