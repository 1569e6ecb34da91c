package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** An embedded native ad, at the place and size the game gives. */
public class EmbeddedAdView extends NativeAdFrame {

    public EmbeddedAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
