package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/** Stand-in for the real-name answer (not served): its status, verdict and token. */
public class MessageVerifyId {

    private final JSONObject answer;

    public MessageVerifyId(JSONObject answer) {
        this.answer = answer;
    }

    public int getStatus() {
        return answer.optInt("status", -1);
    }

    public boolean isVerified() {
        return answer.optBoolean("verified");
    }

    public String getToken() {
        return answer.optString("token");
    }
}
