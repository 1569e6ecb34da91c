/*
 * Holds one configuration for the whole process and turns named events into stored upload
 * requests. init runs only once: it keeps the configuration, fills AppContextHolder, and then
 * starts EventStore, UrlEventStore, ConfigManager, the receivers and UploadScheduler in that
 * order. track builds an event's JSON from the configuration and the shared extra data, adds the
 * caller's parameters, and queues it in EventStore under the app id. Before init, track only logs
 * a warning and drops the event.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.db.UrlEventStore;
import com.xiaomi.onetrack.event2.EventRequest;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.receiver.EventData;
import com.xiaomi.onetrack.receiver.ReceiverRegistrar;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.ExtraData;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/** OneTrack, the event pipeline: events are built, queued in its stores, and uploaded by its scheduler. */
public class OneTrack {

    public enum NetType { WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN, NOT_CONNECTED }

    public enum Mode {
        /**
         * getType gives each mode's number: APP 0, PLUGIN 1, SDK 2.
         */
        APP(0), PLUGIN(1), SDK(2);

        private final int type;

        Mode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Tells which events are recommendation events (they carry the recommendation id abroad). */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private static Configuration configuration;
    /**
     * One instance is shared by every event that track builds.
     */
    private static final ExtraData EXTRA_DATA = new ExtraData();

    /** Starts the stores, the cloud config, the receivers and the upload scheduler. */
    public static synchronized void init(Context context, Configuration config) {
        // A second call returns at once, so the first configuration stays even when a different
        // one is passed.
        if (configuration != null) {
            return;
        }
        configuration = config;
        AppContextHolder.set(context, config);
        EventStore.init(context);
        UrlEventStore.initInstance(context);
        ConfigManager.init();
        ReceiverRegistrar.init(context);
        UploadScheduler.getInstance();
    }

    public static void track(String eventName, Map<String, Object> params) {
        if (configuration == null) {
            Logger2.warn("OneTrack", "not started: " + eventName);
            return;
        }
        try {
            JSONObject event = EventData.buildEventJson(eventName, configuration, null, EXTRA_DATA, false, false);
            // put replaces any key the built event already holds, so a caller's parameter wins
            // over a built field with the same name.
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    event.put(entry.getKey(), entry.getValue());
                }
            }
            // Each call gets a new random UUID, so two identical events are still queued as
            // separate requests.
            EventStore.getInstance().addEvent(new EventRequest(configuration.getAppId(), eventName, UUID.randomUUID().toString(), event.toString()));
        } catch (JSONException e) {
            Logger2.error("OneTrack", "event " + eventName, e);
        }
    }
}
