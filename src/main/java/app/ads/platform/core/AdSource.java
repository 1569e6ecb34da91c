package app.ads.platform.core;

/** An ad platform's account: its name, the app's id and key on it. */
public class AdSource {

    private final String name;
    private final String appId;
    private final String appKey;

    public AdSource(String name, String appId, String appKey) {
        this.name = name;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getName() {
        return name;
    }

    /** What the platform's SDK is started with: the app's id on it. */
    public String getSource() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
