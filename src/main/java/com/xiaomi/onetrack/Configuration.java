/*
 * An immutable value: all six fields are final, set only in the constructor, and each has a plain
 * getter. OneTrack.init keeps one instance, and track reads its app id when it queues events.
 */
package com.xiaomi.onetrack;

/** How the app uses OneTrack: its app ids, channel, mode and plug-in id, and whether it runs abroad. */
public class Configuration {

    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final OneTrack.Mode mode;
    private final String pluginId;
    private final boolean international;

    /**
     * No checks are made here; null strings and a null mode are stored as given.
     */
    public Configuration(String appId, String adEventAppId, String channel, OneTrack.Mode mode, String pluginId, boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.mode = mode;
        this.pluginId = pluginId;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isInternational() {
        return international;
    }
}
