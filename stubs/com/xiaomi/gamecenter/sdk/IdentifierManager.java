package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/** Stand-in for the device vendors' OAID service (MSA): a device without it answers unsupported and "". */
public class IdentifierManager {

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return "";
    }
}
