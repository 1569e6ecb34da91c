/*
 * Static helpers that forward a tag and a message to android.util.Log. info, logInfo, logUnity and
 * logEvent write at info level, and debug, log and logDebug write at debug level.
 */
package app.sdk.core.util.log;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logUnity(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        Log.i(tag, msg);
    }
}
