package app.core.common.util.support;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.bridge.core.ActivityContextHolder;

/** The SDK's key-value store: one preferences file of the app. As in MMKV, a value kept as another type than it is read
 * as reads as the caller's default. */
public class PrefsStore {

    private static final Store STORE = new Store();

    private static SharedPreferences prefs() {
        return ActivityContextHolder.getInstance().getContext().getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }

    public static Store getMMKV() {
        return STORE;
    }

    private static <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = prefs().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        return get(key, String.class, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return get(key, Integer.class, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return get(key, Long.class, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return get(key, Boolean.class, defaultValue);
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
