/*
 * Static wrappers over android.util.Log: log writes at debug level and report at warning level.
 */
package app.ads.util.core.log;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void report(String tag, String msg) {
        Log.w(tag, msg);
    }
}
