package app.sdk.core.core.config;

import java.util.HashMap;

public class GameSdkManager {

    public GameSdkManager(HashMap<String, String> adContainers) {
    }
}
