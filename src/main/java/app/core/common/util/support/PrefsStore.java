package app.core.common.util.support;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.bridge.core.BaseActivity;

/** The SDK's key-value store: one preferences file of the app. */
public class PrefsStore {

    private static final Store STORE = new Store();

    private static SharedPreferences prefs() {
        return BaseActivity.getInstance().getContext().getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }

    public static Store getMMKV() {
        return STORE;
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /** The same store, for callers that hold it as an object. */
    public static class Store {

        public String getString(String key, String defaultValue) {
            return PrefsStore.getString(key, defaultValue);
        }

        public void putString(String key, String value) {
            PrefsStore.putString(key, value);
        }
    }
}
