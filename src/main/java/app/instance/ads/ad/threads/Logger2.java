/*
 * Two static helpers that write a tag and a message to the platform log at debug and error level.
 */
package app.instance.ads.ad.threads;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
