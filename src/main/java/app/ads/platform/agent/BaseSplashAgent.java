package app.ads.platform.agent;

import org.greenrobot.eventbus.EventBus;

import app.ads.Command;
import app.ads.platform.core.AdPlacement;
import app.sdk.bridge.CodedArgs;

/** A platform's splash ads; a platform without them fails them (the game gets code 25 with "-1"). */
public class BaseSplashAgent extends BaseAgent {

    public BaseInitAgent initAgent;

    public void openSplash(String adId, String splashAdUrl, String imgPath, String topImgPath) {
        EventBus.getDefault().post(new CodedArgs(25, adId, "-1"));
    }

    public void loadSplash(Command request) {
        unsupported(request);
    }

    public void closeSplash() {
    }

    public void showSplash(Command request, AdPlacement holder) {
        unsupported(request);
    }
}
