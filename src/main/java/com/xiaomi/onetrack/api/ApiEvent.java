/*
 * An immutable record of six values, set once in the constructor, each with a getter and none with
 * a setter.
 */
package com.xiaomi.onetrack.api;

/** An event another app hands to OneTrack: its name and the app it comes from. */
public class ApiEvent {

    private final String eventName;
    private final String packageName;
    private final String versionName;
    private final long timestamp;
    private final String appId;
    private final String channel;

    /**
     * Nothing is checked or copied: null strings are kept, and the timestamp is stored as given,
     * with no unit fixed here.
     */
    public ApiEvent(String eventName, String packageName, String versionName, long timestamp, String appId, String channel) {
        this.eventName = eventName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.timestamp = timestamp;
        this.appId = appId;
        this.channel = channel;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
