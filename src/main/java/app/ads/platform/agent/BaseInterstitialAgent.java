/*
 * Default interstitial and interstitial-video operations. Each of the six load, close and show
 * methods passes the request to unsupported, which reports an error naming its ad type.
 */
package app.ads.platform.agent;

import app.ads.Command;

public class BaseInterstitialAgent extends BaseAgent {

    public void loadInterstitial(Command request) {
        unsupported(request);
    }

    public void loadInterstitialVideo(Command request) {
        unsupported(request);
    }

    public void closeInterstitial(Command request) {
        unsupported(request);
    }

    public void closeInterstitialVideo(Command request) {
        unsupported(request);
    }

    public void showInterstitial(Command request) {
        unsupported(request);
    }

    public void showInterstitialVideo(Command request) {
        unsupported(request);
    }
}
