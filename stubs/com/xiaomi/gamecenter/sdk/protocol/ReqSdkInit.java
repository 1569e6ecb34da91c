package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game centre's init request to Xiaomi's servers (not served): it answers 200 for an app with an
 * app id and 400 without one, naming the app and its package.
 */
public class ReqSdkInit {

    private final Context context;
    private final MiAppEntry entry;

    public ReqSdkInit(Context context, MiAppEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    public JSONObject execute() throws JSONException {
        String appId = entry.appInfo.getAppId();
        return new JSONObject().put("code", TextUtils.isEmpty(appId) ? 400 : 200).put("appId", appId)
                .put("package", context.getPackageName());
    }
}
