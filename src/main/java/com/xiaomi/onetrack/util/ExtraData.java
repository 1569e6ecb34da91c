package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/** The app's own fields that go with each event. */
public class ExtraData {

    private final JSONObject data = new JSONObject();

    public JSONObject getData() {
        return data;
    }
}
