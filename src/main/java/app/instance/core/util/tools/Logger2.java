/*
 * Two static helpers that write a tag and a message to the platform log at debug and error level.
 */
package app.instance.core.util.tools;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
