package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The float ball's state over the game: shown on an activity, and the login state it shows. */
public class MiFloatManager {

    private static final MiFloatManager INSTANCE = new MiFloatManager();

    private Activity activity;
    private boolean loggedIn;

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        this.activity = activity;
    }

    public void onPause() {
        Logger.d("float ball paused on " + activity);
    }

    public void dismiss() {
        activity = null;
    }

    public void onLoggedIn() {
        loggedIn = true;
    }

    public void onLoginSucceeded() {
        loggedIn = true;
    }

    public void onLoginFailed() {
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
