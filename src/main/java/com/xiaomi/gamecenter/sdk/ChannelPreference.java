/*
 * Stores strings in a private preferences file. An absent key reads as "", and writes are applied
 * asynchronously.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/** Where the channel id read from the APK is kept. */
public class ChannelPreference {

    private static final String FILE = "channel_prefs";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
