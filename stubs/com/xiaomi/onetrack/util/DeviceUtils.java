package com.xiaomi.onetrack.util;

import android.content.Context;

/** Stand-in for the OAID service of Xiaomi's system: a device without it answers "". */
public class DeviceUtils {

    public static String getOaid(Context context) {
        return "";
    }
}
