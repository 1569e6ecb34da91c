/*
 * Only logs the init answer together with the game's app id. Nothing from the answer is stored or
 * applied here.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/** Takes the init request's answer. */
public class AsyncInitUtils {

    public static void applyInitResult(JSONObject answer, MiAppInfo appInfo) {
        Logger.i("init answered for " + appInfo.getAppId() + ": " + answer);
    }
}
