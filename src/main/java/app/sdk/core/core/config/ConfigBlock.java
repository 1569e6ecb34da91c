package app.sdk.core.core.config;

import java.util.HashMap;

public class ConfigBlock {

    public final HashMap<String, String> adContainers;

    public ConfigBlock(HashMap<String, String> adContainers) {
        this.adContainers = adContainers;
    }

    public HashMap<String, String> getAdContainers() {
        return adContainers;
    }
}
