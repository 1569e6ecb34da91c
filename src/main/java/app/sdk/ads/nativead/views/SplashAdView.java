/*
 * Frame used for splash ads; it draws NativeAdFrame's native banner view unchanged.
 */
package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** The native splash ad. */
public class SplashAdView extends NativeAdFrame {

    public SplashAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
