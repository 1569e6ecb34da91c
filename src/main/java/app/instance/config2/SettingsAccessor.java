/*
 * Gives the rest of the program one lazily created instance for two jobs. It reads stored
 * preference values through PrefsStore, and it passes names, a listener and events on to the
 * UsageTracker singleton. Each getter forms its key from a prefix plus the caller's name, taking
 * the prefix from one of two helpers. Missing entries read as 0 or false.
 */
package app.instance.config2;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.common.util.support.PrefsStore;
import app.sdk.config.UsageTracker;
import app.registry.registry.BaseActivity.BaseActivity.Keys;
import app.registry.registry.BaseActivity.BaseActivity.PrefKeys;

public class SettingsAccessor {

    /**
     * Listener type handed to UsageTracker through addListener, receiving an event name and its
     * values.
     */
    public interface CachedPage {
        void onEvent(final String str, final HashMap<String, String> map);
    }

    public static SettingsAccessor instance;

    public static SettingsAccessor getInstance() {
        if (instance == null) {
            instance = new SettingsAccessor();
        }
        return instance;
    }

    // Preference keys are an encoded prefix followed by the given name.
    public int getIntOption(String name) {
        int val = PrefsStore.getInt(PrefKeys.keyPrefix(new byte[]{}, 15) + name, 0);
        return val;
    }

    public void updateKeys(ArrayList<String> keys) {
        UsageTracker.getInstance().setNames(keys);
    }

    public void addListener(CachedPage listener) {
        UsageTracker.getInstance().setListener(listener);
    }

    public void notifySettingsChanged(String channel, HashMap<String, String> map) {
        UsageTracker.getInstance().onEvent(channel, map);
    }

    public int getIntSetting(String key) {
        int value = PrefsStore.getInt(Keys.adContainers(new byte[]{}, 156) + key, 0);
        return value;
    }

    public boolean getBooleanSetting(String key) {
        boolean value = PrefsStore.getBoolean(PrefKeys.keyPrefix(new byte[]{}, 68) + key, false);
        return value;
    }

    public long getLongSetting(String key) {
        // Returns -1 when no value is stored, so a missing entry can be told apart from a stored
        // zero.
        long configTime = PrefsStore.getLong(Keys.adContainers(new byte[]{}, 160) + key, -1);

        return configTime;
    }


}
