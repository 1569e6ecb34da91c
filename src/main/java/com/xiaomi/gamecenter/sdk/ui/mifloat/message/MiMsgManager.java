package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;

/** Shows the service's messages on the game's activity in front. */
public class MiMsgManager {

    private static final MiMsgManager INSTANCE = new MiMsgManager();

    public Activity activity;

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }
}
