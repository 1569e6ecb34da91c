package com.xiaomi.gamecenter.sdk.protocol;

import android.app.Application;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the reward query to Xiaomi's servers (not served): for an app with an app id it answers that the
 * query key has no rewards yet; without an app id there is no answer (null).
 */
public class MessageFactory {

    public static String getRewardInfo(Application application, String appId, String queryKey, int versionCode, String versionName) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        try {
            return new JSONObject().put("errCode", 200).put("errMsg", "no rewards for " + queryKey).put("rewards", "[]")
                    .put("status", false).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
