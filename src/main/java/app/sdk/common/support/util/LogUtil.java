/*
 * Static wrappers that pass the tag, the message and, for errors, the throwable straight to
 * android.util.Log at the matching level.
 */
package app.sdk.common.support.util;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
