/*
 * Static pass-throughs to android.util.Log at debug, info and error levels; the error variant also
 * hands over the throwable.
 */
package adsdk.mediation.support.core.log;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class AdLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
