package app.sdk.util.os.thread;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
