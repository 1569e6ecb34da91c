/*
 * Two groups of static methods: live readings from the Android framework (build fields, system
 * properties, identifiers, network, battery, volume, signal), and named string or int values kept
 * in PrefsStore through stored and store. Every framework call goes through context(), the context
 * held by ActivityContextHolder, so that holder must be filled before any of them runs. Most
 * string getters turn a missing value into an empty string instead of null.
 */
package com.channel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.lang.reflect.Method;
import java.util.UUID;

import app.core.common.util.support.PrefsStore;
import app.sdk.bridge.core.ActivityContextHolder;

/** Device facts from Android's APIs, and the device and channel values that the SDK keeps in its store. */
public class DeviceInfo {

    /**
     * Looked up on each call, so the holder's current context is used rather than one captured
     * earlier.
     */
    private static Context context() {
        return ActivityContextHolder.getInstance().getContext();
    }

    public static boolean granted(String permission) {
        // Context.checkSelfPermission exists from API 23 on.
        return context().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String stored(String key) {
        return PrefsStore.getString(key, "");
    }

    private static void store(String key, String value) {
        PrefsStore.putString(key, value);
    }

    /**
     * An empty stored value counts as absent: a random UUID is made and saved once, and later
     * calls return that same value until the preference is cleared.
     */
    private static String storedOrCreated(String key) {
        String value = stored(key);
        if (value.isEmpty()) {
            value = UUID.randomUUID().toString();
            store(key, value);
        }
        return value;
    }

    public static long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    public static long getBootTime() {
        // Wall-clock time minus time since boot, deep sleep included, gives the boot moment in
        // epoch milliseconds: now 1,000,000 and elapsed 400,000 give 600,000.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceIdentifier() {
        // From API 29 ordinary apps cannot read the IMEI, and without READ_PHONE_STATE the call
        // would throw, so both cases return empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !granted(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String imei = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return imei == null ? "" : imei;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getBuildInfo() {
        return Build.FINGERPRINT;
    }

    public static String getDeviceCode() {
        return Build.DEVICE;
    }

    /** A system property, or "" where there is none. */
    public static String getBuildProperty(String name) {
        try {
            // SystemProperties is a hidden class reached by reflection; any failure, such as the
            // class or method not being found, yields an empty string.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static String lookup(String name, String defaultValue) {
        String value = getBuildProperty(name);
        // An empty property counts as absent, so the default is returned for it as well.
        return value.isEmpty() ? defaultValue : value;
    }

    @SuppressWarnings("deprecation")
    public static String getSerial() {
        try {
            // From API 26 getSerial demands phone-state permission and throws SecurityException
            // without it; that case returns Build.UNKNOWN.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    /** The package of the store that installed the app, or "". */
    @SuppressWarnings("deprecation")
    public static String getInstallChannel() {
        // The installer is null for apps not installed through a store; that becomes empty.
        String installer = context().getPackageManager().getInstallerPackageName(context().getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getOrCreateGuid() {
        return storedOrCreated("guid");
    }

    public static String getOrCreateUuid() {
        return storedOrCreated("uuid");
    }

    public static String getStoredDeviceId() {
        return stored("device_id");
    }

    public static void saveDeviceId(String value) {
        store("device_id", value);
    }

    public static int getSavedInt() {
        // Gives 0 when channel_flag was never stored.
        return PrefsStore.getInt("channel_flag", 0);
    }

    public static void setStoredInt(int value) {
        PrefsStore.putInt("channel_flag", value);
    }

    public static String getStoredValue() {
        return stored("installer");
    }

    public static void storeString(String value) {
        store("installer", value);
    }

    public static String loadExtraValue() {
        return stored("secondary");
    }

    public static void saveSecondaryValue(String value) {
        store("secondary", value);
    }

    public static String getStoredId() {
        return stored("device_key");
    }

    public static void setDeviceKey(String value) {
        store("device_key", value);
    }

    public static String getStoredToken() {
        return stored("user_key");
    }

    public static void setUserKey(String value) {
        store("user_key", value);
    }

    public static String getDeviceFingerprint() {
        return stored("channel_name");
    }

    public static void saveChannelName(String value) {
        store("channel_name", value);
    }

    public static String getCachedOrDefaultId() {
        String value = stored("cached");
        // With nothing cached, falls back to the generated uuid, creating it if needed; that
        // fallback is not written under cached.
        return value.isEmpty() ? getOrCreateUuid() : value;
    }

    public static void storeCachedValue(String value) {
        store("cached", value);
    }

    public static String getReportValue() {
        return stored("tracking");
    }

    public static void saveTrackingValue(String value) {
        store("tracking", value);
    }

    public static String getRegistrationId() {
        return stored("ad_page_keys");
    }

    public static void saveAdPageKeys(String value) {
        store("ad_page_keys", value);
    }

    public static String loadStoredValue() {
        return stored("installer_name");
    }

    public static void saveInstallerName(String value) {
        store("installer_name", value);
    }

    public static String getValueFor(String key) {
        // Reads any key of the store directly, including those the named getters use.
        return stored(key);
    }

    public static byte[] stringToBytes(String text) {
        // NO_WRAP means no line breaks; text that is not valid Base64 makes decode throw
        // IllegalArgumentException.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String bytesToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getAppPackageName() {
        return context().getPackageName();
    }

    public static String getAppVersionName() {
        try {
            String name = context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found, but the checked exception must be
            // caught; it yields empty.
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return "";
        }
        String ssid = wifi.getConnectionInfo().getSSID();
        // getSSID wraps the network name in double quotes, which are stripped: "home" becomes
        // home.
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    public static int getMusicVolume() {
        return ((AudioManager) context().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** 0 no network, 1 Wi-Fi, 2 mobile data, 3 another kind. */
    public static int getNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no capabilities for the active network the result is 0; Wi-Fi is tested before
        // cellular, so a network with both transports reports 1.
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        if (capabilities == null) {
            return 0;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 2;
        }
        return 3;
    }

    public static int getBatteryLevel() {
        // Registering a null receiver just returns the last sticky battery broadcast without
        // keeping any registration.
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to a percentage, e.g. level 45 of scale 50 gives 90; a negative
        // level or a non-positive scale gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** The signal level, 0 to 4, of the mobile network. */
    public static int getSignalStrength() {
        TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getSignalStrength exists from API 28; a missing service or reading
        // gives level 0.
        SignalStrength signal = telephony == null ? null : telephony.getSignalStrength();
        return signal == null ? 0 : signal.getLevel();
    }
}
