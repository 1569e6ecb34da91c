package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.base.ActivityTracker;

/** Two native ads of one key shown together. */
public class CombinedAdView extends ActivityTracker {

    public CombinedAdView(Context context, String adKey) {
        super(context, null);
    }
}
