package com.xiaomi.onetrack.util;

import android.os.Build;

/** OneTrack's switches and facts about where it runs. */
public class FeatureGate {

    /** Whether the system's own id services answer (Xiaomi's devices). */
    public static boolean isEnabled() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
