/*
 * Static helpers that write to android.util.Log, with several names for each of the debug, info,
 * warning and error levels. Every method writes at once, with no level or flag check, and buildTag
 * and tag build the prefixed tag callers pass in.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/** OneTrack's logger: forwards to android.util.Log. */
public class Logger2 {

    public static boolean debugMode;
    public static boolean DEBUG;
    public static boolean debug;
    public static boolean debugEnabled;

    /**
     * Prefixes the given name, so buildTag("Upload") gives "OneTrack-Upload"; a null name gives
     * "OneTrack-null" through string concatenation.
     */
    public static String buildTag(String tag) {
        return "OneTrack-" + tag;
    }

    public static String tag(String tag) {
        return buildTag(tag);
    }

    /**
     * Despite the generic name, this writes at debug level, the same as debug and d.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * The overloads that take a Throwable pass it to Log, which appends its stack trace to the
     * message.
     */
    public static void log(String tag, String msg, Throwable error) {
        Log.d(tag, msg, error);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable error) {
        Log.d(tag, msg, error);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable error) {
        Log.i(tag, msg, error);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable error) {
        Log.w(tag, msg, error);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable error) {
        Log.w(tag, msg, error);
    }

    /**
     * Same as w(tag, msg) under another name; there is no Throwable overload under this name.
     */
    public static void logWarning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    /**
     * Same as error(tag, msg, error) under another name.
     */
    public static void logError(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
