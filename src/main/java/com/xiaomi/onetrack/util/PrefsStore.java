/*
 * Persists string and long values in the shared app-level PrefsStore, with every key prefixed
 * "onetrack_" so they stay apart from other keys in that store. It also reads the process, package
 * and version names from the platform.
 */
package com.xiaomi.onetrack.util;

import android.app.Application;

import app.sdk.bridge.core.ActivityContextHolder;

/** What OneTrack keeps between runs: its cloud config and when to fetch it again; the app's names. */
public class PrefsStore {

    /**
     * A missing key reads as "", so callers cannot tell a value never written from one stored as
     * empty.
     */
    private static String get(String key) {
        return app.core.common.util.support.PrefsStore.getString("onetrack_" + key, "");
    }

    private static void put(String key, String value) {
        app.core.common.util.support.PrefsStore.putString("onetrack_" + key, value);
    }

    /**
     * Long values bypass get and put, which handle only strings, so the "onetrack_" prefix is
     * written out in full here and in the other long accessors.
     */
    public static void putLastWriteTime(long time) {
        app.core.common.util.support.PrefsStore.putLong("onetrack_last_write", time);
    }

    public static String getConfigJson() {
        return get("config_json");
    }

    public static void setConfigJson(String json) {
        put("config_json", json);
    }

    public static void setConfigVersion(String version) {
        put("config_version", version);
    }

    /**
     * Returns 0 until a time has been stored.
     */
    public static long getNextUpdateTime() {
        return app.core.common.util.support.PrefsStore.getLong("onetrack_next_update", 0);
    }

    public static void setNextUpdateTime(long time) {
        app.core.common.util.support.PrefsStore.putLong("onetrack_next_update", time);
    }

    public static String getCachedConfig() {
        return get("cached_config");
    }

    public static void setCachedConfig(String config) {
        put("cached_config", config);
    }

    public static void setConfigUpdateTime(long time) {
        app.core.common.util.support.PrefsStore.putLong("onetrack_config_update", time);
    }

    /**
     * Application.getProcessName is a static platform call that needs API level 28 or later.
     */
    public static String getProcessName() {
        return Application.getProcessName();
    }

    /**
     * Requires ActivityContextHolder to hold a context already, since getContext's result is
     * dereferenced directly.
     */
    public static String getPackageName() {
        return ActivityContextHolder.getInstance().getContext().getPackageName();
    }

    public static String getVersionName() {
        return com.channel.DeviceInfo.getAppVersionName();
    }
}
