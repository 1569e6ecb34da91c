package app.ads.platform.agent;

import java.util.HashMap;

import app.ads.Command;

/** A platform's handler of one kind of ad; a kind it does not have fails. */
public class BaseAgent {

    /** The requests that wait for the platform's answer, by request id. */
    protected final HashMap<Integer, Command> waiting = new HashMap<>();

    public void removeTimeOutAd(int requestId) {
        waiting.remove(requestId);
    }

    protected void unsupported(Command request) {
        request.onAdError("", "no " + request.getAdType() + " ads on this platform");
    }
}
