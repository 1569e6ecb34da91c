package com.settingskit;

import android.provider.Settings;

import app.sdk.bridge.core.ActivityContextHolder;

/** Reads a device setting: the global one, else the secure one, else "". */
public class SettingsHelper {

    public static String getSetting(String name) {
        String value = Settings.Global.getString(ActivityContextHolder.getInstance().getContext().getContentResolver(), name);
        if (value == null) {
            value = Settings.Secure.getString(ActivityContextHolder.getInstance().getContext().getContentResolver(), name);
        }
        return value == null ? "" : value;
    }
}
