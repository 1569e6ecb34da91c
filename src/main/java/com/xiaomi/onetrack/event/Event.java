/*
 * Holds one tracked event as a mutable bean whose fields are filled through setters. `isValid`
 * accepts the event only when `url`, `appId` and `eventName` are all non-empty. The event id,
 * numeric id, timestamp and retry count are never checked.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.text.cipher.decoder.StringDecoder;

public class Event {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_DELAYED = 2;

    private String url;
    private int id;
    private long timestamp;
    /**
     * These start as empty strings and `url` starts as null, so a freshly built event reports
     * invalid until all three are set.
     */
    private String appId = "";
    private String eventName = "";
    private String eventId = "";
    private int retryCount = 0;

    private static final String TAG = null;

    public String getEventId() {
        return eventId;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getEventName() {
        return eventName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns false if any of the three fields is null or empty; for example, `url` "a", `appId`
     * "" and `eventName` "n" gives false. Any exception is logged as a warning and also yields
     * false.
     */
    public boolean isValid() {
        boolean isValid = false;
        try {
            isValid = !(TextUtils.isEmpty(url) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(eventName));
        } catch (Exception e) {
            Logger2.w(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 165) + e.getMessage());
        }
        return isValid;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
