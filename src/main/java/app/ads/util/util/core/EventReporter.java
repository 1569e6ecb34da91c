package app.ads.util.util.core;

import java.util.HashMap;
import java.util.Map;

import com.app.analytics.Analytics;

/** Reports the ad events: they go to the game's statistics. */
public class EventReporter {

    public static void logEvent(String event) {
        Analytics.trackEvent(event, null);
    }

    public static void logEventWithParams(String event, Map<String, String> params) {
        Analytics.trackEventWithParams(event, new HashMap<>(params));
    }
}
