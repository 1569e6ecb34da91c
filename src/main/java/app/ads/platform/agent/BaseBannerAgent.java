/*
 * Default banner operations for platforms without banners. Load, close and show each fail the
 * request through unsupported, which calls its onAdError.
 */
package app.ads.platform.agent;

import app.ads.Command;
import app.ads.platform.core.AdPlacement;

public class BaseBannerAgent extends BaseAgent {

    public void loadBanner(Command request) {
        unsupported(request);
    }

    public void closeBanner(Command request) {
        unsupported(request);
    }

    public void showBanner(Command request, AdPlacement holder) {
        unsupported(request);
    }
}
