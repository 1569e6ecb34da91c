/*
 * Two static helpers that write a tag and a message to the platform log at debug and warning
 * level.
 */
package app.media.data.common.util;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
