package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.ActivityTracker;

/** A native banner. */
public class BannerAdView extends ActivityTracker {

    public BannerAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
