/*
 * Static pass-throughs that write a tagged message to android.util.Log at debug, info or error
 * level, with nothing added.
 */
package ad.sdk.base.core.log;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class AdLogger {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
