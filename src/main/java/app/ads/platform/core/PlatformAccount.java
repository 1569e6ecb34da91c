package app.ads.platform.core;

/** An ad platform's account: the app's id on it. */
public class PlatformAccount {

    private final String appId;

    public PlatformAccount(String appId) {
        this.appId = appId;
    }

    /** What the platform's SDK is started with: the app's id on it. */
    public String getSource() {
        return appId;
    }
}
