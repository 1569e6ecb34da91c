package app.sdk.core.config.bridge;

import android.content.pm.ActivityInfo;

/** The game's start settings: screen orientation and how an app update is offered. */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public boolean hideUpdate;
    public boolean forceUpdate;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean shouldHideUpdate() {
        return hideUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
