package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the real-name request to Xiaomi's servers (not served): every account is answered "not verified"
 * (status 407).
 */
public class MessageRequestNewVerifyId {

    private final long uid;

    public MessageRequestNewVerifyId(Context context, int type, String appId, long uid, String session, String openId) {
        this.uid = uid;
    }

    public String request() {
        try {
            return new JSONObject().put("status", 407).put("verified", false).put("uid", uid).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
