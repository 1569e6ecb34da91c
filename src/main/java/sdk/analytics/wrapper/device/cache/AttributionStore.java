/*
 * Keeps attribution parameters in static fields plus a JSON array of per-id entries, mirrors every
 * change to PrefsStore, and sends them all in one report. startSession calls loadPrefs to restore
 * the fields from prefs, and handleEvent routes incoming events either to a direct update of
 * application or to mergeAds. reportEvent collects the nonempty fields, prunes dated entries
 * through removeExpired, adds the click ids from ClickIdStore and hands the map to
 * AnalyticsReporter. All state is static, so the instance from getInstance and the static methods
 * share the same values.
 */
package sdk.analytics.wrapper.device.cache;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.AnalyticsReporter;
import app.core.common.util.support.PrefsStore;
import sdk.analytics.base.common.util.Logger2;
import app.hook.spec.dispatch.util.NtpClock;
import sdk.analytics.wrapper.device.attribution.ClickIdStore;
import sdk.core.runtime.text.codec.KeyCodec;
import sdk.core.runtime.text.codec.TextCodec;

public class AttributionStore {
    /**
     * Created lazily by getInstance; the constructor touches none of the static state.
     */
    public static AttributionStore instance;
    /**
     * Set by the first call that sees a nonzero clock, so pruning happens at most once per process
     * even when reportEvent runs again later.
     */
    public static boolean expiredRemoved;
    /**
     * Entries keyed by an id, each holding the id and three string values from mergeAds; null
     * until loadPrefs parses a stored array or mergeAds creates one.
     */
    public static JSONArray loading;
    /**
     * These four single-value parameters stay empty until loaded or merged, and reportEvent sends
     * only the nonempty ones.
     */
    public static String requestCount = "";
    public static String adPlacementId = "";
    public static String adItemsById = "";
    public static String application = "";

    public AttributionStore() {
    }

    // Drops entries whose stored date lies before the current date; runs once per process.
    public static void removeExpired() {
        // A zero time means the clock has no date yet; the method then returns without setting
        // expiredRemoved, so a later call can still prune.
        if (NtpClock.createContentView().getDate().getTime() != 0L && !expiredRemoved) {
            expiredRemoved = true;
            if (loading != null && loading.length() > 0) {
                for (int i = 0; i < loading.length(); i++) {
                    try {
                        JSONObject item = (JSONObject) loading.get(i);
                        // Entries without the date key are always kept.
                        if (item.has(TextCodec.decode(new byte[]{}, 137))) {
                            String dateBegin = item.getString(TextCodec.decode(new byte[]{}, 185));
                            String[] db = dateBegin.split(KeyCodec.decrypt(new byte[]{}, 24));
                            String today = new SimpleDateFormat(TextCodec.decode(new byte[]{}, 197)).format(new Date(NtpClock.createContentView().getDate().getTime()));
                            String[] tod = today.split(TextCodec.decode(new byte[]{}, 22));
                            // The date fields are compared first to third, with the first field
                            // most significant; stored 5,3,9 against today 5,3,10 is removed
                            // because only the third field is larger, while today 5,2,30 keeps it.
                            // JSONArray.remove exists only from API level 19, so on older devices
                            // nothing is removed.
                            if ((Integer.parseInt(tod[0]) > Integer.parseInt(db[0])
                                    || Integer.parseInt(tod[0]) == Integer.parseInt(db[0]) && Integer.parseInt(tod[1]) > Integer.parseInt(db[1])
                                    || Integer.parseInt(tod[0]) == Integer.parseInt(db[0])
                                    && Integer.parseInt(tod[1]) == Integer.parseInt(db[1])
                                    && Integer.parseInt(tod[2]) > Integer.parseInt(db[2])) && Build.VERSION.SDK_INT >= 19) {
                                loading.remove(i);
                                // Stepping back keeps the loop from skipping the entry that
                                // shifted into index i after the removal.
                                i--;
                            }
                        }
                    } catch (Throwable e) {
                        // A malformed entry, such as one with a non-numeric part or a non-object
                        // element, is logged and skipped, and the loop continues with the next
                        // one.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Merges one event's parameters in three independent steps, each run only when its key is
     * present, and saves what changed. A cast or JSON failure in any step is caught at the end, so
     * the later steps of that call are skipped.
     */
    public static void mergeAds(Map<String, Object> params) {
        try {
            if (params.containsKey(KeyCodec.decrypt(new byte[]{}, 65))) {
                application = (String) params.get(KeyCodec.decrypt(new byte[]{}, 55));
                savePref(TextCodec.decode(new byte[]{}, 20), application);
            }
            // The type value picks which of three fields receives the ads string; an unmatched
            // type changes nothing.
            if (params.containsKey(TextCodec.decode(new byte[]{}, 220))) {
                String type = (String) params.get(TextCodec.decode(new byte[]{}, 97));
                String ads = (String) params.get(TextCodec.decode(new byte[]{}, 121));
                if (TextUtils.equals(KeyCodec.decrypt(new byte[]{}, 249), type)) {
                    adPlacementId = ads;
                    savePref(TextCodec.decode(new byte[]{}, 17), adPlacementId);
                } else if (TextUtils.equals(TextCodec.decode(new byte[]{}, 218), type)) {
                    adItemsById = ads;
                    savePref(KeyCodec.decrypt(new byte[]{}, 39),
                            adItemsById);
                } else if (TextUtils.equals(TextCodec.decode(new byte[]{}, 141), type)) {
                    requestCount = ads;
                    savePref(TextCodec.decode(new byte[]{}, 56), requestCount);
                }
            }
            // The three optional values default to empty, so an update for a known id clears any
            // value the current call does not supply.
            if (params.containsKey(KeyCodec.decrypt(new byte[]{}, 133))) {
                String id = (String) params.get(KeyCodec.decrypt(new byte[]{}, 157));
                String adPlacementId = "";
                String adIdInToWebView = "";
                String videoURL = "";
                if (params.containsKey(KeyCodec.decrypt(new byte[]{}, 70))) {
                    adPlacementId = (String) params.get(TextCodec.decode(new byte[]{}, 203));
                }
                if (params.containsKey(KeyCodec.decrypt(new byte[]{}, 255))) {
                    videoURL = (String) params.get(KeyCodec.decrypt(new byte[]{}, 228));
                }
                if (params.containsKey(TextCodec.decode(new byte[]{}, 81))) {
                    adIdInToWebView = (String) params.get(KeyCodec.decrypt(new byte[]{}, 94));
                }
                // An existing entry with the same id is updated in place, otherwise a new one is appended.
                boolean hasId = false;
                if (loading != null && loading.length() > 0) {
                    for (int i = 0; i < loading.length(); i++) {
                        JSONObject item = (JSONObject) loading.get(i);
                        if (item.has(KeyCodec.decrypt(new byte[]{}, 78))
                                && TextUtils.equals(item.getString(KeyCodec.decrypt(new byte[]{}, 226)), id)) {
                            hasId = true;
                            item.put(KeyCodec.decrypt(new byte[]{}, 37), id);
                            item.put(KeyCodec.decrypt(new byte[]{}, 168), adPlacementId);
                            item.put(TextCodec.decode(new byte[]{}, 240), videoURL);
                            item.put(KeyCodec.decrypt(new byte[]{}, 77), adIdInToWebView);
                            break;
                        }
                    }
                } else if (loading == null) {
                    loading = new JSONArray();
                }
                if (!hasId) {
                    JSONObject data = new JSONObject();
                    data.put(KeyCodec.decrypt(new byte[]{}, 117), id);
                    data.put(KeyCodec.decrypt(new byte[]{}, 123), adPlacementId);
                    data.put(KeyCodec.decrypt(new byte[]{}, 6), videoURL);
                    data.put(TextCodec.decode(new byte[]{}, 161), adIdInToWebView);
                    loading.put(data);
                }
                // The whole array is saved after each change, so prefs always hold the complete
                // list.
                savePref(KeyCodec.decrypt(new byte[]{}, 28),
                        loading.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null values are not written, so an empty value never clears a stored one, and
     * loadPrefs later restores the old value.
     */
    public static void savePref(String index, String value) {
        if (!TextUtils.isEmpty(value))
            PrefsStore.putString(index, value);
    }

    /**
     * Concurrent first calls may create two instances, but both share the same static state.
     */
    public static AttributionStore getInstance() {
        if (instance == null)
            instance = new AttributionStore();
        return instance;
    }

    /**
     * Builds a flat parameter map holding the event type as a decimal string, each nonempty stored
     * field, the entry array as one JSON string and every click id, then sends it under one event
     * name.
     */
    public void reportEvent(int eventType) {
        Logger2.debug(TextCodec.decode(new byte[]{}, 66), TextCodec.decode(new byte[]{}, 2));
        HashMap<String, Object> params = new HashMap<>();
        params.put(TextCodec.decode(new byte[]{}, 173), eventType + "");
        if (!TextUtils.isEmpty(application))
            params.put(KeyCodec.decrypt(new byte[]{}, 215), application);
        if (!TextUtils.isEmpty(adPlacementId))
            params.put(KeyCodec.decrypt(new byte[]{}, 100), adPlacementId);
        if (!TextUtils.isEmpty(adItemsById))
            params.put(KeyCodec.decrypt(new byte[]{}, 236), adItemsById);
        if (!TextUtils.isEmpty(requestCount))
            params.put(KeyCodec.decrypt(new byte[]{}, 67), requestCount);
        if (loading != null && loading.length() > 0) {
            // Pruning runs before serializing, so expired entries are left out; the second length
            // check drops the key when pruning emptied the array.
            removeExpired();
            if (loading.length() > 0)
                params.put(TextCodec.decode(new byte[]{}, 63), loading.toString());
        }
        HashMap clickIds = ClickIdStore.getInstance().clickIds;
        if (clickIds != null && clickIds.size() > 0) {
            // Click ids are added last, so a click id whose key equals an earlier key replaces
            // that value.
            params.putAll(clickIds);
            Logger2.debug(TextCodec.decode(new byte[]{}, 68),
                    KeyCodec.decrypt(new byte[]{}, 212)
                            + clickIds.size());
        }
        AnalyticsReporter.getInstance().report(KeyCodec.decrypt(new byte[]{}, 48), params);
    }

    /**
     * Missing pref keys yield empty strings that overwrite whatever is in memory, while the array
     * is replaced only when stored text exists and parses; otherwise the current array stays.
     */
    public void loadPrefs() {
        application = PrefsStore.getString(KeyCodec.decrypt(new byte[]{}, 35), "");
        adPlacementId = PrefsStore.getString(KeyCodec.decrypt(new byte[]{}, 9), "");
        adItemsById = PrefsStore.getString(KeyCodec.decrypt(new byte[]{}, 208), "");
        requestCount = PrefsStore.getString(TextCodec.decode(new byte[]{}, 181), "");
        String lstr = PrefsStore.getString(TextCodec.decode(new byte[]{}, 54), "");
        if (lstr.length() > 0)
            try {
                loading = new JSONArray(lstr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /** A new session reports with the attribution parameters stored by earlier ones. */
    public void startSession() {
        loadPrefs();
    }

    /** Play time in the game's screens in this process, in ms. */
    public long duration;

    /**
     * No bounds check is made; a negative argument lowers the total.
     */
    public void addDuration(int millis) {
        duration += millis;
    }

    /**
     * eventType stays an Integer here, whereas reportEvent sends its type as text.
     */
    public HashMap<String, Object> buildParams(int eventType, String eventName, String eventData) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(TextCodec.decode(new byte[]{}, 202), eventType);
        params.put(TextCodec.decode(new byte[]{}, 192), eventName);
        params.put(TextCodec.decode(new byte[]{}, 17), eventData);
        return params;
    }

    /**
     * The two checks are independent rather than else-if, so one event can both set application
     * and be passed to mergeAds.
     */
    public void handleEvent(String eventStr, Map<String, Object> eventData) {
        if (TextUtils.equals(TextCodec.decode(new byte[]{}, 85), eventStr)
                && eventData.containsKey(KeyCodec.decrypt(new byte[]{}, 212))) {
            application = (String) eventData.get(KeyCodec.decrypt(new byte[]{}, 192));
            savePref(KeyCodec.decrypt(new byte[]{}, 177),
                    application);
        }
        if (TextUtils.equals(KeyCodec.decrypt(new byte[]{}, 124), eventStr)
                || TextUtils.equals(TextCodec.decode(new byte[]{}, 185), eventStr))
            mergeAds(eventData);
    }
}
