package app.ads.platform.agent;

import app.ads.Command;

/** A platform's handler of one kind of ad; a kind it does not have fails. */
public class BaseAgent {

    /** Forgets a request that waited too long for the platform's answer; this platform keeps none waiting. */
    public void removeTimeOutAd(int requestId) {
    }

    protected void unsupported(Command request) {
        request.onAdError("", "no " + request.getAdType() + " ads on this platform");
    }
}
