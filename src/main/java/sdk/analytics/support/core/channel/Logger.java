/*
 * One static helper that writes a debug-level message to android.util.Log.
 */
package sdk.analytics.support.core.channel;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
