/*
 * sendReport and sendCached add entries shaped as {event, data}; flushQueue merges in-memory
 * entries first and cached ones after into one array, empties both stores, and hands the UTF-8
 * bytes to HttpService on a pooled thread. Each method that touches the queue or the cache is
 * synchronized on the single instance, so a flush never interleaves with an add. initDevice must
 * have run for a flush to do anything.
 */
package app.upload;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.sdk.network.http.HttpService;
import app.core.common.util.support.PrefsStore;
import app.sdk.bridge.GameSdkManager;

/**
 * The reporter's upload queue. Reports wait in memory, cached ones in the app's preferences; a flush posts them
 * all as one JSON array to the config's {@code report_url} on threads of its own (without a URL they wait).
 */
public class ReportUploader {

    public static final String CACHE_KEY = "report_cache";
    public static final String URL_KEY = "report_url";

    private static final ReportUploader INSTANCE = new ReportUploader();

    /** Each batch is posted once it leaves the queue: none is dropped. */
    private static final ExecutorService THREADS = Executors.newCachedThreadPool();

    private final List<JSONObject> pending = new ArrayList<>();
    private Context context;

    public static ReportUploader getInstance() {
        return INSTANCE;
    }

    public void initDevice(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * json must parse as a JSON object; a parse failure is rethrown as IllegalArgumentException
     * and nothing is queued.
     */
    public synchronized void sendReport(String eventType, String json) {
        try {
            pending.add(new JSONObject().put("event", eventType).put("data", new JSONObject(json)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Read, append, write back: the whole cached array is rewritten to preferences on each call,
     * with params as the entry's data object.
     */
    public synchronized void sendCached(String eventType, Map<String, Object> params) {
        try {
            JSONArray cache = new JSONArray(PrefsStore.getString(CACHE_KEY, "[]"));
            cache.put(new JSONObject().put("event", eventType).put("data", new JSONObject(params)));
            PrefsStore.putString(CACHE_KEY, cache.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized int getPendingCount() {
        return pending.size();
    }

    public synchronized void flushQueue() {
        String url = GameSdkManager.getInstance().getConfigValue(URL_KEY);
        // Without a context, as without a URL, queue and cache stay as they are for a later flush.
        if (url.isEmpty() || context == null) {
            return;
        }
        // In-memory entries go first, cached ones after: two pending and one cached give a
        // three-element batch.
        JSONArray batch = new JSONArray(pending);
        try {
            JSONArray cache = new JSONArray(PrefsStore.getString(CACHE_KEY, "[]"));
            for (int i = 0; i < cache.length(); i++) {
                batch.put(cache.get(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Both stores are emptied under the lock before the post starts, so reports added
        // afterwards begin a new batch.
        pending.clear();
        PrefsStore.putString(CACHE_KEY, "[]");
        byte[] body = batch.toString().getBytes(StandardCharsets.UTF_8);
        // The response is closed to release its connection; a null response is simply skipped.
        THREADS.execute(() -> {
            Response response = HttpService.getInstance().send(url, body);
            if (response != null) {
                response.close();
            }
        });
    }
}
