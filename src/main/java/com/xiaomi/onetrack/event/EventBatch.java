/*
 * Turns a JSON string into a batch of `Event` objects for one app and event pair. The constructor
 * stores the metadata and creation time, then parses the JSON and keeps the whole object as
 * extras. It reads a state from `ConfigCache`, with 0 as the default. `parseEvents` then builds
 * one `Event` per name in the reserved array of a nested object, each copying the batch's
 * metadata. Finally that array is deleted from the nested object. Any failure in the constructor
 * is only logged, leaving a partly filled batch.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigCache;
import com.xiaomi.onetrack.receiver.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.text.cipher.decoder.StringDecoder;
import stringguard.runtime.text.cipher.decoder.StringDecoder2;

/**
 * 批量事件对象
 *
 */
public class EventBatch extends EventData{
    private static final String TAG = null;

    /**
     * Stays null when parsing fails or the reserved array is missing or empty, so callers must
     * handle null rather than an empty list.
     */
    private List<Event> events = null;

    public EventBatch(String appId, String eventName, String eventId, String strJson){
        try {
            //设置元数据
            setAppId(appId);
            setEventId(eventId);
            setEventName(eventName);
            // The time is set before parsing because every `Event` copies it through
            // `getCreateTime`, so all events in a batch share one timestamp.
            setCreateTime(System.currentTimeMillis());
            //解析strJson
            JSONObject json = new JSONObject(strJson);
            //提取子对象
            JSONObject jsonEvents = json.getJSONObject(StringDecoder2.decode(new byte[]{67}, 11));
            //设置额外项
            setExtras(json);

            //设置数据状态
            setState(ConfigCache.getInstance().getIntOr(appId, eventId, StringDecoder.decode(new byte[]{}, 219), 0));

            // Parsing must come before removal, because `removeEventsField` deletes the very array
            // that `parseEvents` reads.
            parseEvents(jsonEvents);

            //移除子对象中已解析的字段
            removeEventsField(jsonEvents);
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 96) + e.toString());
        }
    }

    /**
     * 移除原生字段
     *
     * @param event 要处理的Json对象
     */
    private void removeEventsField(JSONObject event) {
        if (event == null) {
            return;
        }
        if (event.has(EventKeys.KEY_RESERVED)) {
            event.remove(EventKeys.KEY_RESERVED);
        }
    }

    public List<Event> getEvents(){
        return events;
    }

    /**
     * 解析数据表示的事件对象
     * @param jsonEvents 表示事件的Json对象
     */
    public void parseEvents(JSONObject jsonEvents){
        if (jsonEvents == null) {
            return;
        }

        try{
            // `optJSONArray` returns null when the key is absent or is not an array.
            JSONArray array = jsonEvents.optJSONArray(EventKeys.KEY_RESERVED);
            if (array == null || array.length() <= 0){
                return;
            }

            ArrayList<Event> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String name = array.optString(i);
                // Empty names are skipped, so the list can be shorter than the array.
                if (TextUtils.isEmpty(name)){
                    continue;
                }
                //满足条件时在名称后追加随机UUID
                if (name.contains(StringDecoder.decode(new byte[]{}, 74)) && !name.contains(StringDecoder.decode(new byte[]{}, 143))){
                    if (name.contains(StringDecoder.decode(new byte[]{}, 134))){
                        name += StringDecoder.decode(new byte[]{}, 166) + UUID.randomUUID().toString();
                    }else{
                        name += StringDecoder.decode(new byte[]{}, 204) + UUID.randomUUID().toString();
                    }
                }

                Event event = new Event();
                event.setAppId(getAppId());
                event.setEventId(getEventId());
                event.setTimestamp(getCreateTime());
                event.setEventName(getEventName());
                event.setUrl(name);
                list.add(event);
            }
            // The list is assigned only after the loop completes, so a failure midway leaves
            // `events` unchanged.
            events = list;
        }catch (Throwable e){
            Logger2.w(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 76) + e.getMessage());
        }
    }
}
