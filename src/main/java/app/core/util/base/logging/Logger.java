/*
 * Writes a tag and message to Android's debug-level log.
 */
package app.core.util.base.logging;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger {
    public static void application(String tag, String msg) {
        Log.d(tag, msg);
    }
}
