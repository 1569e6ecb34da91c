package app.ads.platform.core;

/** An ad platform's account: the app's id on it. */
public class AdSource {

    private final String appId;

    public AdSource(String appId) {
        this.appId = appId;
    }

    /** What the platform's SDK is started with: the app's id on it. */
    public String getSource() {
        return appId;
    }
}
