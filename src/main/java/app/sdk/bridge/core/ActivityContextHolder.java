/*
 * Keeps one shared instance that tracks the game's activity, the activity most recently created or
 * resumed, and the application. It does this by registering for the application's activity
 * lifecycle callbacks. setActivity needs a non-null activity, because it also attaches to that
 * activity's application. After that, the callbacks keep the top activity and a started-activity
 * count current.
 */
package app.sdk.bridge.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Holds the game's activity, the activity in front and the application context. */
public class ActivityContextHolder implements Application.ActivityLifecycleCallbacks {

    private static final ActivityContextHolder INSTANCE = new ActivityContextHolder();

    private Activity activity;
    private Activity topActivity;
    private Application application;
    /**
     * Count of activities started but not yet stopped. A new attach resets it to zero, so
     * activities started before then count only once they start again.
     */
    private int started;
    private String adViewId;

    public static ActivityContextHolder getInstance() {
        return INSTANCE;
    }

    public static ActivityContextHolder getApp() {
        return INSTANCE;
    }

    public static ActivityContextHolder getCurrent() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        this.topActivity = activity;
        attach(activity.getApplication());
    }

    /** Follows the activities of the application from now on. */
    public void attach(Application application) {
        // Registering only when the application changes stops a repeated call from adding a second
        // callback, which would count each start and stop twice.
        if (this.application != application) {
            this.application = application;
            started = 0;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getCurrentActivity() {
        return topActivity;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /**
     * Example: two activities start, giving 2; one stops, giving 1, still foreground; the other
     * stops, giving 0.
     */
    public boolean isForeground() {
        return started > 0;
    }

    /** Keeps the id of the test ad that the channel settings ask for. */
    public void attachAdView(String adId) {
        adViewId = adId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // When the front activity is destroyed, the front falls back to the game's activity, or to
        // null if the game's activity is the one destroyed.
        if (topActivity == activity) {
            topActivity = activity == this.activity ? null : this.activity;
        }
    }
}
