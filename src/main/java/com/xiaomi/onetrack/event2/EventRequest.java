/*
 * Creates an event record from an app id, event name, event id and a JSON string of extras. It
 * stamps the record with the current time and looks up its state in the config cache. Any
 * exception during construction is caught and logged, so the object can be left partly filled.
 */
package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.config.ConfigCache;
import com.xiaomi.onetrack.receiver.EventData;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class EventRequest extends EventData {
    private static final String TAG = null;

    public EventRequest(String appId, String eventName, String eventId, String extras) {
        try {
            setAppId(appId);
            setEventId(eventId);
            setEventName(eventName);
            setCreateTime(System.currentTimeMillis());
            // If extras is not valid JSON, this throws before the state is set, so extras stays
            // null, state stays 0 and isValid returns false.
            setExtras(new JSONObject(extras));
            // The state is the cached int for this app and event under a helper-supplied key, or 1
            // (STATE_ACTIVE) when nothing is cached.
            setState(ConfigCache.getInstance().getIntOr(appId, eventId,
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 39), 1));
        } catch (Exception e) {
            Logger2.error(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 242),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 215) + e.toString());
        }
    }
}
