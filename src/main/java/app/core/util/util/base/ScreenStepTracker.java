package app.core.util.util.base;

import com.tracking2.AnalyticsTracker;

/** Tracks a step of the game's screens as an event. */
public class ScreenStepTracker {

    public static void track(String event) {
        AnalyticsTracker.trackEventWithParams(event, null);
    }
}
