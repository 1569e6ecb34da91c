package app.sdk.bridge.core;

import android.app.Activity;

/** Holds the game's current activity. */
public class BaseActivity {

    private static final BaseActivity INSTANCE = new BaseActivity();

    private Activity activity;

    public static BaseActivity getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
