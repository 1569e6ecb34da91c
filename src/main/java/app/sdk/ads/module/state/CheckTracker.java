package app.sdk.ads.module.state;

/** When the SDK config was last checked. */
public class CheckTracker {

    private static final CheckTracker INSTANCE = new CheckTracker();

    public long lastChecked;

    public static CheckTracker getInstance() {
        return INSTANCE;
    }
}
