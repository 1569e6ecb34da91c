package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Stand-in for Umeng's configuration (not served): it records each call in MobclickAgent's list. */
public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
        MobclickAgent.record("UMConfigure.preInit", appKey, channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        MobclickAgent.record("UMConfigure.init", appKey, channel, deviceType, pushSecret);
    }

    public static void setLogEnabled(boolean enabled) {
        MobclickAgent.record("UMConfigure.setLogEnabled", enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        MobclickAgent.record("UMConfigure.setProcessEvent", enabled);
    }

    /** The device's id that Umeng's servers give; without them there is none yet (""). */
    public static String getUmengZID(Context context) {
        MobclickAgent.record("UMConfigure.getUmengZID");
        return "";
    }
}
