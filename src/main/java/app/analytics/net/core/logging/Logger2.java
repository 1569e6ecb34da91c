/*
 * Static wrappers over android.util.Log: warn writes at warning level and error at error level.
 */
package app.analytics.net.core.logging;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
