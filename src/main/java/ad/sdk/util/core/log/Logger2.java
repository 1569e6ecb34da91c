/*
 * Two static helpers write one debug-level entry, or one error-level entry with the throwable's
 * stack trace.
 */
package ad.sdk.util.core.log;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
