package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** A native ad of a single request. */
public class SingleRequestAdView extends NativeAdFrame {

    public SingleRequestAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
