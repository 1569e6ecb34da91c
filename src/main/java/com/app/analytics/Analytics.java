package com.app.analytics;

import java.util.HashMap;

import sdk.core.stats.GameSdkManager;

public final class Analytics {
    private Analytics() {
    }

    public static void trackEvent(String eventName, String params) {
        GameSdkManager.getInstance().event(eventName, params);
    }

    public static void trackEventWithParams(String eventName, HashMap<String, String> params) {
        GameSdkManager.getInstance().event(eventName, params);
    }

    public static void trackSimplePayment(double real, double off, int num) {
        GameSdkManager.getInstance().pay(real, off, num);
    }

    public static native void DfgsGDvfFbbIbLQrhl();

    public static void trackPayment(double realCost, String channel, int count, double virtualCost, int virtualCurrencyType) {
        GameSdkManager.getInstance().pay(realCost, channel, count, virtualCost, virtualCurrencyType);
    }
}
