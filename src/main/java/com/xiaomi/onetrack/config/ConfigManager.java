/*
 * Fetches a remote configuration over HTTP, keeps its JSON in preferences and serves a
 * policy-to-interval map parsed from it. init queues a ConfigInitTask on TaskExecutor. refresh
 * fetches only when shouldUpdate agrees, while forceUpdate always calls fetchConfig. fetchConfig
 * builds request parameters from device, app and region values, posts them to the region's config
 * URL and passes the reply to applyResponse. applyResponse stores the config, clears the cached
 * intervals and schedules the next fetch, so the next getIntervals call rebuilds the map from the
 * new JSON or falls back to defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureGate;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.RegionConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protector.runtime.core.strings.decoding.StringCipher;
import protector.runtime.core.strings.decoding.StringDecoder;

public class ConfigManager {

    private static final String KEY_B;
    /**
     * Limit used by shouldUpdate: a scheduled time more than 172,800,000 ms ahead is treated as
     * implausible and triggers a fetch.
     */
    private static final long TWO_DAYS_MS = 2 * 24 * 60 * 60 * 1000L;

    public static final String KEY_A;
    private static final String KEY_C;
    private static final String KEY_D;
    private static final String KEY_E;

    /**
     * Shared cache of policy id to interval, filled lazily by getIntervals and emptied by
     * applyResponse; a concurrent map lets both touch it without external locking.
     */
    private static ConcurrentHashMap<Integer, Integer> intervals = new ConcurrentHashMap<>();

    static {
        KEY_B = StringCipher.decode(new byte[]{}, 114);
        KEY_A = StringCipher.decode(new byte[]{}, 15);
        KEY_C = StringDecoder.decode(new byte[]{}, 171);
        KEY_D = StringDecoder.decode(new byte[]{}, 140);
        KEY_E = StringDecoder.decode(new byte[]{}, 232);
    }

    public static void init() {
        TaskExecutor.execute(new ConfigInitTask());
    }

    public static void refresh() {
        if (shouldUpdate()) {
            fetchConfig();
        } else {
            Logger2.debug(StringCipher.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 36));
        }
    }

    /**
     * Callers receive the live cached map itself when it is non-empty, not a copy.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervals.isEmpty()) {
                return intervals;
            }
            String configJson = PrefsStore.getConfigJson();
            if (!TextUtils.isEmpty(configJson)) {
                JSONArray entries = new JSONObject(configJson).optJSONArray(StringDecoder.decode(new byte[]{}, 152));
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    int policy = entry.optInt(StringCipher.decode(new byte[]{}, 178));
                    int interval = entry.optInt(StringCipher.decode(new byte[]{}, 95));
                    // Entries whose policy or interval is zero or negative are skipped; a missing
                    // key also yields 0 from optInt and is dropped.
                    if (policy > 0 && interval > 0) {
                        intervals.put(Integer.valueOf(policy), Integer.valueOf(interval));
                    }
                }
            }
        } catch (Exception e) {
            // On any parse failure, entries added before the failure stay cached and the method
            // still returns below.
            Logger2.debug(StringCipher.decode(new byte[]{}, 78), StringCipher.decode(new byte[]{}, 154) + e.toString());
        }
        // Defaults are never cached, so a fresh map is built on each call until a config yields at
        // least one valid entry.
        return intervals.isEmpty() ? defaultIntervals() : intervals;
    }

    /**
     * Skips the network and schedule checks of shouldUpdate, but fetchConfig still honours the
     * feature gate.
     */
    public static void forceUpdate() {
        fetchConfig();
    }

    private static boolean shouldUpdate() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(StringCipher.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 111));
            return false;
        }
        // With no saved config a fetch is always wanted, whatever the stored next-update time.
        if (TextUtils.isEmpty(PrefsStore.getConfigJson())) {
            return true;
        }
        // Update when the scheduled time has passed or lies implausibly far in the future.
        long nextUpdateTime = PrefsStore.getNextUpdateTime();
        if (nextUpdateTime >= System.currentTimeMillis()) {
            // Example: a stored time three days ahead gives 259,200,000 > 172,800,000, so true;
            // one day ahead gives false.
            return nextUpdateTime - System.currentTimeMillis() > TWO_DAYS_MS;
        }
        return true;
    }

    private static void fetchConfig() {
        // A restricted gate ends the call with no request and no change to the schedule.
        if (FeatureGate.isRestricted(StringDecoder.decode(new byte[]{}, 78))) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        try {
            Context context = AppContextHolder.getContext();
            hashMap.put(StringDecoder.decode(new byte[]{}, 183), OaidProvider.getInstance().getOaid(context));
            hashMap.put(StringCipher.decode(new byte[]{}, 23), FeatureGate.getAppVersion());
            hashMap.put(StringDecoder.decode(new byte[]{}, 53), FeatureGate.getSdkVersion());
            hashMap.put(StringDecoder.decode(new byte[]{}, 168), FeatureGate.isInternational() ? StringCipher.decode(new byte[]{}, 24) : StringDecoder.decode(new byte[]{}, 29));
            hashMap.put(StringDecoder.decode(new byte[]{}, 82), StringCipher.decode(new byte[]{}, 237));
            hashMap.put(StringCipher.decode(new byte[]{}, 149), AppContextHolder.getAppId());
            hashMap.put(StringDecoder.decode(new byte[]{}, 240), FeatureGate.getOsVersion());
            hashMap.put(StringDecoder.decode(new byte[]{}, 92), DeviceUtil.getDeviceModel());
            hashMap.put(StringCipher.decode(new byte[]{}, 180), FeatureGate.getRegion());
            hashMap.put(StringDecoder.decode(new byte[]{}, 136), StringCipher.decode(new byte[]{}, 168));
            String configUrl = RegionConfig.getInstance().getConfigUrl();
            // Only IOException is caught here, so applyResponse runs only after submit has
            // returned a response.
            String response = HttpHelper.submit(configUrl, hashMap, true);
            Logger2.debug(StringCipher.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 148) + configUrl + StringCipher.decode(new byte[]{}, 86) + response);
            applyResponse(response);
        } catch (IOException e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 190) + e.toString());
        }
    }

    /**
     * Fallback policy intervals: policy 1 maps to 1000, policy 2 to 15000 and policy 3 to 900000.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void applyResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject result = new JSONObject(response);
            // Only a status of 0 is applied; any other status leaves the stored config and
            // next-update time untouched, so shouldUpdate keeps asking for a fetch.
            if (result.optInt(StringDecoder.decode(new byte[]{}, 244)) == 0) {
                String version = result.optString(StringDecoder.decode(new byte[]{}, 160));
                JSONObject config = result.optJSONObject(StringDecoder.decode(new byte[]{}, 10));
                // Without a config object the stored JSON and intervals stay as they were, yet the
                // next update is still rescheduled.
                if (config != null) {
                    JSONObject region = config.optJSONObject(StringDecoder.decode(new byte[]{}, 183));
                    if (region != null) {
                        RegionConfig.getInstance().update(region);
                    }
                    // The new JSON is saved before the cache is cleared, so the next getIntervals
                    // call reparses the new config rather than the old one.
                    PrefsStore.setConfigJson(config.toString());
                    intervals.clear();
                    PrefsStore.setConfigVersion(version);
                }
                // Next update between one and two days from now.
                PrefsStore.setNextUpdateTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 104) + e.toString());
        }
    }
}
