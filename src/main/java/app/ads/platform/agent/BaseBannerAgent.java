package app.ads.platform.agent;

import app.ads.Command;
import app.ads.platform.core.ActivityHolder;

public class BaseBannerAgent extends BaseAgent {

    public void loadBanner(Command request) {
        unsupported(request);
    }

    public void closeBanner(Command request) {
        unsupported(request);
    }

    public void showBanner(Command request, ActivityHolder holder) {
        unsupported(request);
    }
}
