package com.settingskit;

import android.provider.Settings;

import app.sdk.bridge.core.BaseActivity;

/** Reads a device setting: the global one, else the secure one, else "". */
public class SettingsHelper {

    public static String getSetting(String name) {
        String value = Settings.Global.getString(BaseActivity.getInstance().getContext().getContentResolver(), name);
        if (value == null) {
            value = Settings.Secure.getString(BaseActivity.getInstance().getContext().getContentResolver(), name);
        }
        return value == null ? "" : value;
    }
}
