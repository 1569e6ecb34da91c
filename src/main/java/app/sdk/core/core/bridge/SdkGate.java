package app.sdk.core.core.bridge;

import android.app.Activity;

/** Knows the activity the SDK is attached to; deeplinks aimed at it are collected. */
public class SdkGate {

    private static final SdkGate INSTANCE = new SdkGate();

    private String activityPrefix = "";

    public static SdkGate getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        activityPrefix = activity.getClass().getName();
    }

    public String getActivityPrefix() {
        return activityPrefix;
    }
}
