package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.ActivityTracker;

/** A native ad of a single request. */
public class AdSource extends ActivityTracker {

    public AdSource(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
