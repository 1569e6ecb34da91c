/*
 * Finishes a dismissed ad: it records the command's ad id as shown, then removes that command's ad
 * from the ad manager.
 */
package app.ad.banner;

import app.instance.ad.core.AdCacheManager;

public class AdDismissRunnable implements Runnable {

    public final AdInteractionListener listener;

    public AdDismissRunnable(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AdCacheManager.getInstance().markShown(listener.command.getAdId());
        XiaomiAdManager.getInstance().removeAd(listener.command);
    }
}
