package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

import app.sdk.bridge.core.ActivityContextHolder;

/** The anti-addiction state: the game's activity in front, the player's real-name state, the force-close switch. */
public class MiAntiSDK {

    private static Activity currentActivity;
    private static UserInfo userInfo;
    private static String packageName = "";
    private static boolean forceClose;

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The activity in front, else the application (a page started from it would need a new task). */
    public static Context getContext() {
        return currentActivity != null ? currentActivity : ActivityContextHolder.getInstance().getContext();
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setForceClose(boolean close) {
        forceClose = close;
    }

    public static boolean isForceClose() {
        return forceClose;
    }
}
