package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.base.NativeAdFrame;

/** Two native ads of one key shown together. */
public class CombinedAdView extends NativeAdFrame {

    public CombinedAdView(Context context, String adKey) {
        super(context, null);
    }
}
