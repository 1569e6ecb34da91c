package com.telvirix;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
