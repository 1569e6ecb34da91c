package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
