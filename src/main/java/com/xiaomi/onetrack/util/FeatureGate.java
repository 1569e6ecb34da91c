/*
 * Answers feature switches from a shared concurrent map, and reports device, locale and version
 * facts from android.os.Build, Locale and DeviceInfo. A switch lookup has three outcomes:
 * isEnabled is true only for a stored TRUE and isDisabled only for a stored FALSE, so a name that
 * is missing makes both false. The restriction, region-override and internal checks are ordinary
 * switch lookups under derived names.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;

import com.channel.DeviceInfo;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** OneTrack's switches (from its cloud config; none is set until one arrives) and facts about where it runs. */
public class FeatureGate {

    /** The switches the cloud config set: name → on. */
    public static final Map<String, Boolean> switches = new ConcurrentHashMap<>();

    /** Whether the system's own id services answer (Xiaomi's devices). */
    public static boolean isEnabled() {
        // Compares the manufacturer with a fixed name, ignoring case.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEnabled(String name) {
        return Boolean.TRUE.equals(switches.get(name));
    }

    public static boolean isDisabled(String name) {
        return Boolean.FALSE.equals(switches.get(name));
    }

    public static boolean isRestricted(String name) {
        // Looks the name up with a restrict_ prefix, so isRestricted("x") reads the switch
        // restrict_x.
        return Boolean.TRUE.equals(switches.get("restrict_" + name));
    }

    public static String getAppVersion() {
        return DeviceInfo.getAppVersionName();
    }

    public static String getSdkVersion() {
        return "1.0";
    }

    public static String getOsVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getImei() {
        return DeviceInfo.getDeviceIdentifier();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId() {
        return DeviceInfo.getAndroidId();
    }

    public static String getNetworkType() {
        return String.valueOf(DeviceInfo.getNetworkType());
    }

    public static boolean isMiui() {
        // True whenever the build property read through DeviceInfo is non-empty.
        return !DeviceInfo.getBuildProperty("ro.miui.ui.version.name").isEmpty();
    }

    public static boolean isInternational() {
        // Any country other than CN counts as international, including the empty country code of a
        // locale that has none.
        return !"CN".equals(getRegion());
    }

    public static boolean isInternationalRegion() {
        return isInternational();
    }

    public static boolean hasRegionOverride() {
        return isEnabled("region_override");
    }

    public static boolean getInternalFlag() {
        return isEnabled("internal");
    }
}
