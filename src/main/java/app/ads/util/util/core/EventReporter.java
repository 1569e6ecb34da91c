package app.ads.util.util.core;

import java.util.HashMap;
import java.util.Map;

import com.app.analytics.Analytics;

/** Reports the ad events: they go to the game's statistics. */
public class EventReporter {

    private static final HashMap<String, String> common = new HashMap<>();

    /** Keeps a parameter that each report of a platform's event carries. */
    public static void init(String name, String value) {
        common.put(name, value);
    }

    /** Reports a platform's event with its label and the kept parameters. */
    public static void report(String event, String label) {
        HashMap<String, String> params = new HashMap<>(common);
        params.put("label", label);
        logEventWithParams(event, params);
    }

    public static void logEvent(String event) {
        Analytics.trackEvent(event, null);
    }

    public static void logEventWithParams(String event, Map<String, String> params) {
        Analytics.trackEventWithParams(event, new HashMap<>(params));
    }
}
