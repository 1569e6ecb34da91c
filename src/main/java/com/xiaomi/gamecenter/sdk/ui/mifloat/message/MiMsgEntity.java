package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import org.json.JSONObject;

/** A service message for the float ball: a marquee text and whether its red point shows. */
public class MiMsgEntity {

    private final String marquee;
    private final boolean point;

    public MiMsgEntity(JSONObject message) {
        marquee = message.has("marquee") ? message.optString("marquee") : null;
        point = message.optBoolean("point");
    }

    public String getMarqueeMsg() {
        return marquee;
    }

    public boolean isMifloatPoint() {
        return point;
    }

    @Override
    public String toString() {
        return "MiMsgEntity{" + marquee + ", " + point + "}";
    }
}
