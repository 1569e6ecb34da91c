package com.config;

import app.sdk.bridge.GameSdkManager;

/** Reads a value of the game's config ("" when it has none). */
public class SettingsHelper {

    public static String resolveValue(String key) {
        return GameSdkManager.getInstance().getConfigValue(key);
    }
}
