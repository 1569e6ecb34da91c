package app.ads.platform.core;

import android.app.Activity;

/** Where an ad is shown: the activity, and the place on it the game asked for (all 0 for the default place). */
public class AdPlacement {

    private final Activity activity;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public AdPlacement(Activity activity, int x, int y, int width, int height) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Activity getContext() {
        return activity;
    }
}
