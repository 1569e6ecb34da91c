package com.tracking2;

import java.util.Map;

/** The program's event tracking: events go to the analytics SDK's wrapper. */
public class AnalyticsTracker {

    public static void trackEventWithParams(String event, Map<String, Object> params) {
        sdk.analytics.wrapper.umeng.BaseActivity.sendEvent(event, params);
    }
}
