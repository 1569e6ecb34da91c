/*
 * Keeps one lazily created shared instance that relays hide-ad changes to a single registered
 * Callback; DeeplinkObserver registers itself in onCreate and then receives each
 * notifyHideAdChanged value through onHideAdChanged.
 */
package app.sdk.bridge;

import app.core.core.common.common.StringDecoder;

/**
 * Singleton that forwards hide-ad changes to a registered callback.
 */
public class DeeplinkManager {

    public static DeeplinkManager instance;

    public Callback callback;

    public DeeplinkManager() {
        StringDecoder.decode(new byte[] {}, 59);
        callback = null;
    }

    public static DeeplinkManager getInstance() {
        if (instance == null) {
            instance = new DeeplinkManager();
        }
        return instance;
    }

    public void notifyHideAdChanged(boolean isHided) {
        callback.onHideAdChanged(isHided);
    }

    /**
     * A later call replaces the earlier callback; only one is held.
     */
    public void setCallback(Callback activity) {
        callback = activity;
    }

    public interface Callback {

        void onHideAdChanged(boolean isHideAd);
    }
}
