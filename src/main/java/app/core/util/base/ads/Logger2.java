package app.core.util.base.ads;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void record(String tag, String msg) {
        Log.i(tag, msg);
    }
}
