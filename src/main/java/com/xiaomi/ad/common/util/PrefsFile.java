/*
 * Wraps a private SharedPreferences file named at construction. getString returns the given
 * default for an absent key.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file: values read and written by key. */
public class PrefsFile {

    private final SharedPreferences prefs;

    public PrefsFile(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once but writes to disk later.
        prefs.edit().putString(key, value).apply();
    }
}
