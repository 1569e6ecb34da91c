/*
 * Holds the upload, config and server URLs in one shared instance, all "" until update copies them
 * from a config JSON object.
 */
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/** OneTrack's server addresses for the device's region; the cloud config updates them (none are known before). */
public class RegionConfig {

    private static final RegionConfig INSTANCE = new RegionConfig();

    private String uploadUrl = "";
    private String configUrl = "";
    private String serverUrl = "";

    public static RegionConfig getInstance() {
        return INSTANCE;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * optString falls back to the current value, so a key missing from config leaves that URL
     * unchanged; {"upload_url":"u"} changes only uploadUrl.
     */
    public void update(JSONObject config) {
        uploadUrl = config.optString("upload_url", uploadUrl);
        configUrl = config.optString("config_url", configUrl);
        serverUrl = config.optString("server_url", serverUrl);
    }
}
