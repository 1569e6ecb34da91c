package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file: values read (a) and written (b) by key. */
public class i {

    private final SharedPreferences prefs;

    public i(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String a(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void b(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
