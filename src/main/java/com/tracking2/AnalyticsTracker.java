package com.tracking2;

import java.util.HashMap;
import java.util.Map;

import com.app.analytics.Analytics;

/** The program's event tracking: events go to the statistics (and so the analytics dispatcher), or to the analytics SDK's wrapper. */
public class AnalyticsTracker {

    public static void trackEvent(String event, HashMap<String, String> params) {
        Analytics.trackEventWithParams(event, params);
    }

    public static void trackEventWithParams(String event, Map<String, Object> params) {
        sdk.analytics.wrapper.umeng.UmengHelper.sendEvent(event, params);
    }
}
