package com.xiaomi.onetrack.api;

/** Told of each cached event that is sent. */
public interface UploadCallback {

    void onEvent(String appId, String event);
}
