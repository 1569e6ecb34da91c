package app.sdk.stats.stats;

import java.util.HashMap;

import app.sdk.config.UsageTracker;

/** Counts the game's key behaviours: each tracked event goes to the event counter. */
public class Tracker {

    private static final Tracker TRACKER = new Tracker();

    private boolean started;

    public static Tracker getTracker() {
        return TRACKER;
    }

    public void start() {
        started = true;
    }

    public void track(String name, HashMap<String, String> params) {
        if (started) {
            UsageTracker.getInstance().onEvent(name, params);
        }
    }
}
