package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.ActivityTracker;

/** The native splash ad. */
public class ConfigStore extends ActivityTracker {

    public ConfigStore(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
