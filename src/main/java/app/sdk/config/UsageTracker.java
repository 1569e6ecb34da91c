/*
 * Keeps one shared tracker that takes events, counts one kind of event in preferences, and passes
 * registered events on to a listener. onEvent logs each call but acts only when the event id
 * equals one decoded name and params is non-null. In that case it bumps a per-value counter
 * through incrementCount, bumps a second counter through updateCount, and forwards the event when
 * its id is in names. setListener and setNames fill that shared state and ignore null input, and
 * setNames also ignores an empty list, so the earlier value stays.
 */
package app.sdk.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.lib.text.encoding.strings.StringDecoder;
import app.lib.text.encoding.strings.TextDecoder;
import app.sdk.base.common.util.Logger2;
import app.core.common.util.support.PrefsStore;

public class UsageTracker {
    public app.instance.config2.SettingsAccessor.CachedPage listener;

    public ArrayList<String> names;

    public static UsageTracker instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    public void setListener(app.instance.config2.SettingsAccessor.CachedPage listener) {
        String message = StringDecoder.decode(new byte[]{}, 118)
                + listener;
        Logger2.log(StringDecoder.decode(new byte[]{}, 209), message);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setNames(ArrayList<String> names) {
        String message = StringDecoder.decode(new byte[]{}, 67) + names;
        Logger2.log(TextDecoder.decode(new byte[]{}, 122), message);
        // A null or empty list leaves the previous names in place, so this method cannot clear
        // them.
        if (names != null && names.size() > 0) {
            this.names = names;
        }
    }

    public void onEvent(String eventId, HashMap<String, String> params) {
        String message = StringDecoder.decode(new byte[]{}, 220) + eventId
                + StringDecoder.decode(new byte[]{}, 140) + params;
        Logger2.log(StringDecoder.decode(new byte[]{}, 136), message);
        // Events with any other id are only logged and go no further.
        if (StringDecoder.decode(new byte[]{}, 244).equals(eventId)) {
            if (params != null) {
                incrementCount(params);
                updateCount(params);
                // Only events whose name was registered through setNames reach the listener.
                if (names != null && names.contains(eventId)) {
                    if (listener != null) {
                        listener.onEvent(eventId, params);
                    }
                }
            }
        }
    }

    public final void incrementCount(HashMap<String, String> params) {
        String message = TextDecoder.decode(new byte[]{}, 97) + params;
        Logger2.log(TextDecoder.decode(new byte[]{}, 14), message);
        // A missing entry gives null, which string concatenation turns into the text "null" in the
        // key, so all such events share one counter.
        String value = params.get(TextDecoder.decode(new byte[]{}, 236));
        String key = StringDecoder.decode(new byte[]{}, 176) + value;
        // Reads the stored count, 0 when absent, adds one and writes it back.
        int eventCount = PrefsStore.getInt(key, 0);
        eventCount += 1;
        PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 23) + value, eventCount);
    }

    public final void updateCount(HashMap<String, String> params) {
        String message = TextDecoder.decode(new byte[]{}, 31) + params;
        Logger2.log(StringDecoder.decode(new byte[]{}, 43), message);
        String keyName = params.get(TextDecoder.decode(new byte[]{}, 251));
        String intervalStr = params.get(StringDecoder.decode(new byte[]{}, 107));
        // Counts only when the interval entry is present, non-empty and not equal to one decoded
        // value; a null or "" interval leaves the counter untouched.
        if (!TextUtils.isEmpty(intervalStr)) {
            if (!TextDecoder.decode(new byte[]{}, 77).equals(intervalStr)) {
                int eventCount = PrefsStore.getInt(TextDecoder.decode(new byte[]{}, 132) + keyName, 0);
                eventCount += 1;
                PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 149) + keyName, eventCount);
            }
        }
    }
}
