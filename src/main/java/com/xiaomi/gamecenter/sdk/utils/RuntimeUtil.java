package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

public class RuntimeUtil {

    /** The device's model and Android release. */
    public static String getBuildInfo() {
        return Build.MODEL + "_" + Build.VERSION.RELEASE;
    }
}
