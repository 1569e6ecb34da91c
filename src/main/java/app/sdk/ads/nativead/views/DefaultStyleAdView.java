/*
 * Frame for its style family's sub types other than 5 to 8; NativeAdFrame draws it.
 */
package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** A native ad of another style. */
public class DefaultStyleAdView extends NativeAdFrame {

    public DefaultStyleAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
