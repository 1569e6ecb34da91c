/*
 * Holds the application context and the configuration in static fields that set fills, and answers
 * every getter from them. The three context getters return the same field, which stays null until
 * set runs. The app id and channel fall back to an empty string while no configuration is held.
 */
package com.xiaomi.onetrack.receiver;

import android.content.Context;

import com.xiaomi.onetrack.Configuration;

/** The app's context and OneTrack's configuration, set when OneTrack starts. */
public class AppContextHolder {

    public static final String SDK_VERSION = "1.0";
    public static final String SDK_BUILD = "1";

    private static Context context;
    private static Configuration configuration;

    public static void set(Context appContext, Configuration config) {
        // Keeps the application context rather than the one passed in, so an Activity or Service
        // argument is not held for the life of the process.
        context = appContext.getApplicationContext();
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static String getAppId() {
        return configuration == null ? "" : configuration.getAppId();
    }

    public static String getChannel() {
        return configuration == null ? "" : configuration.getChannel();
    }

    public static String getClientInfo() {
        // Joins the package name and the app version name with a slash. For example, package
        // com.example.app at version 2.3 gives com.example.app/2.3.
        return context == null ? "" : context.getPackageName() + "/" + com.channel.DeviceInfo.getAppVersionName();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getSdkBuild() {
        return SDK_BUILD;
    }
}
