package app.sdk.common.core;

import app.sdk.core.ads.holder.AdRegistry;

/** Brings the ad on show back when ads are no longer hidden. */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void show() {
        if (AdRegistry.adOpener != null) {
            AdRegistry.adOpener.refresh();
        }
    }
}
