/*
 * Despite its name, setProperty only writes an info-level message to android.util.Log.
 */
package sdk.analytics.core.common.config;

import android.util.Log;

/** Logger: forwards to android.util.Log. */
public class Logger2 {
    public static void setProperty(String tag, String msg) {
        Log.i(tag, msg);
    }
}
