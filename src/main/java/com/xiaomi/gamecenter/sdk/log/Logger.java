/*
 * Thin static wrappers over android.util.Log at the debug, info and error levels; the one-argument
 * forms log under DEF_TAG, and the two-argument forms pass the caller's tag through.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/** Logger: forwards to android.util.Log (DEF_TAG when no tag is given). */
public class Logger {

    public static final String DEF_TAG = "MiGameSDK";

    public static void d(String msg) {
        Log.d(DEF_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(DEF_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(DEF_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Returns the throwable's stack trace as text, ready to go into a log message or a report.
     */
    public static String getStackTraceString(Throwable error) {
        return Log.getStackTraceString(error);
    }
}
