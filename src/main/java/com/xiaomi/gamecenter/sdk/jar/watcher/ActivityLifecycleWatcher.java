package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

/** Told of the game's activities: resumed and paused, and the app going to the background. */
public interface ActivityLifecycleWatcher {

    void onResumed(String className);

    void onPaused(String className);

    void onAppBackground();

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);
}
