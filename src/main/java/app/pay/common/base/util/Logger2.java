package app.pay.common.base.util;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
