package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.ActivityTracker;

/** A native ad of style 5. */
public class StyleFiveAdView extends ActivityTracker {

    public StyleFiveAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
