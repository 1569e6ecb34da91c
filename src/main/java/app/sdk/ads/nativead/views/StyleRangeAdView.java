/*
 * Frame chosen for sub types 6, 7 and 8 of its style family; NativeAdFrame draws it.
 */
package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** A native ad of styles 6 to 8. */
public class StyleRangeAdView extends NativeAdFrame {

    public StyleRangeAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
