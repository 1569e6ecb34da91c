/*
 * Holds one player's real-name state: uid, open id and session are fixed at construction, while
 * token and verdict are set later, and toJson writes them out together.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** A player's real-name state: uid, open id, session, token and verdict. */
public class UserInfo {

    public final String uid;
    public final String openId;
    public final String session;
    /**
     * Starts as an empty string rather than null, so toJson writes an empty token when setToken
     * was never called.
     */
    private String token = "";
    private boolean verified;

    public UserInfo(String uid, String openId, String session) {
        this.uid = uid;
        this.openId = openId;
        this.session = session;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }

    public String toJson() {
        try {
            // The session is left out of the JSON; a fresh record gives an empty token and
            // verified false.
            return new JSONObject().put("uid", uid).put("openId", openId).put("token", token).put("verified", verified).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
