package com.xiaomi.onetrack.util;

import android.util.Log;

/** OneTrack's logger: forwards to android.util.Log. */
public class Logger2 {

    public static boolean debugMode;

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
