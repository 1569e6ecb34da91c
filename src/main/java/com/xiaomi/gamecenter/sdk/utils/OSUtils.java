package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/** The device's system: the SDK tells Xiaomi's own ROM from others. */
public class OSUtils {

    public enum ROM {
        OTHER;

        public int getBaseVersion() {
            return Build.VERSION.SDK_INT;
        }

        public String getVersion() {
            return Build.VERSION.RELEASE;
        }
    }

    public static ROM getRom() {
        return ROM.OTHER;
    }

    public static ROM getRomType() {
        return getRom();
    }
}
