/*
 * Static getters for device facts. Model and OS release come from android.os.Build, while the
 * other ids come from DeviceInfo.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;

import com.channel.DeviceInfo;

/** Device facts for OneTrack's events. */
public class DeviceUtil {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceId() {
        return DeviceInfo.getOrCreateUuid();
    }

    public static String getRecommendId(Context context) {
        return DeviceInfo.getAndroidId();
    }

    public static String getImei(Context context) {
        return DeviceInfo.getDeviceIdentifier();
    }

    public static String getOsVersion() {
        // RELEASE is the user-visible version string, unlike the INCREMENTAL build value that
        // FeatureGate.getOsVersion returns.
        return Build.VERSION.RELEASE;
    }

    public static String getSerial() {
        return DeviceInfo.getSerial();
    }
}
