/*
 * Frame for the banner source; it keeps NativeAdFrame's native banner view, placement and
 * callbacks.
 */
package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** A native banner. */
public class BannerAdView extends NativeAdFrame {

    public BannerAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
