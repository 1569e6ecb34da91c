/*
 * Static facade that passes analytics events and payments straight to the StatsAgent singleton.
 * Each call looks the instance up when it runs and forwards its arguments unchanged. Nothing is
 * stored here, and the private constructor prevents instances.
 */
package com.app.analytics;

import java.util.HashMap;

import sdk.core.stats.StatsAgent;

public final class Analytics {
    private Analytics() {
    }

    public static void trackEvent(String eventName, String params) {
        StatsAgent.getInstance().event(eventName, params);
    }

    public static void trackEventWithParams(String eventName, HashMap<String, String> params) {
        StatsAgent.getInstance().event(eventName, params);
    }

    public static void trackSimplePayment(double real, double off, int num) {
        StatsAgent.getInstance().pay(real, off, num);
    }

    public static native void DfgsGDvfFbbIbLQrhl();

    public static void trackPayment(double realCost, String channel, int count, double virtualCost, int virtualCurrencyType) {
        StatsAgent.getInstance().pay(realCost, channel, count, virtualCost, virtualCurrencyType);
    }
}
