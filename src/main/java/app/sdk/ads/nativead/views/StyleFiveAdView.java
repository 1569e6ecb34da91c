/*
 * Frame chosen for sub type 5 of its style family; NativeAdFrame does the drawing.
 */
package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** A native ad of style 5. */
public class StyleFiveAdView extends NativeAdFrame {

    public StyleFiveAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
