package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Stand-in for Umeng's game analytics (not served): it records each call in MobclickAgent's list. */
public class UMGameAgent {

    public static void init(Context context) {
        MobclickAgent.record("UMGameAgent.init");
    }
}
