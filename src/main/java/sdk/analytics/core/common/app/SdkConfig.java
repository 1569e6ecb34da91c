package sdk.analytics.core.common.app;

/** The analytics SDK's settings: the value the game's config gives it. */
public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    public String configValue = "";

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue() {
        return configValue;
    }
}
