package app.core.util.base.config;

/** The ad settings the channel file gives: the id of the test ad. */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    public String testAdId;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public void application(String testAdId) {
        this.testAdId = testAdId;
    }
}
