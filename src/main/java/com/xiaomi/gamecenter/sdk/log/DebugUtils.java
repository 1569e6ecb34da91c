/*
 * Reports whether the game's application is debuggable by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo flags.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.content.pm.ApplicationInfo;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/** Whether the game is a debug build. */
public class DebugUtils {

    public static boolean isDebug() {
        // Gives false until MiCommplatform.sApplication is set.
        return MiCommplatform.sApplication != null
                && (MiCommplatform.sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
