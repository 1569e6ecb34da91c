package com.xiaomi.onetrack.util;

/** Stand-in for the device-vendor check of OneTrack's host: nothing on this device blocks the id lookup. */
public class EnvironmentUtil {

    public static boolean isBlocked() {
        return false;
    }
}
