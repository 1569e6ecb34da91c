/*
 * Unlike Umeng's SDK, which queues events and uploads them to its servers, every method here only
 * appends "name|args" to calls and prints it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's analytics SDK (not served): it records and prints each call it is given, as
 * "method|arguments", in {@link #calls}.
 */
public class MobclickAgent {

    public static final List<String> calls = new ArrayList<>();

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void record(String method, Object... args) {
        StringBuilder text = new StringBuilder(method);
        for (Object arg : args) {
            text.append('|').append(arg);
        }
        calls.add(text.toString());
        System.out.println("Umeng " + text);
    }

    public static void onEvent(Context context, String event) {
        record("onEvent", event);
    }

    public static void onEventObject(Context context, String event, Map<String, Object> params) {
        record("onEventObject", event, params);
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("setPageCollectionMode", mode);
    }

    public static void onResume(Context context) {
        record("onResume", context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn", userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("onProfileSignIn", provider, userId);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        record("setFirstLaunchEvent", events);
    }

    public static void onPageStart(String page) {
        record("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd", page);
    }

    public static void onEventValue(Context context, String event, Map<String, String> params, int value) {
        record("onEventValue", event, params, value);
    }
}
