package sdk.analytics.wrapper.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {

    /** Starts Umeng with the device's keys (its own lookups run in Umeng's SDK). */
    public static void fetchDeviceIdAsync(Context context) {
        sdk.analytics.wrapper.umeng.UmengHelper.init(context);
    }

    /** A copy of the event's properties that may take values of other types; empty for none. */
    public static HashMap<String, Object> copyProperties(Map<String, String> properties) {
        return properties == null ? new HashMap<>() : new HashMap<>(properties);
    }
}
