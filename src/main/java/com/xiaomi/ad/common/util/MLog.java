/*
 * Logs an error message with its throwable at Android's error level.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class MLog {
    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
