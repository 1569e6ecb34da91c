/*
 * Forwards info and error messages unchanged to android.util.Log at the matching level.
 */
package sdk.core.base.ad.log;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
