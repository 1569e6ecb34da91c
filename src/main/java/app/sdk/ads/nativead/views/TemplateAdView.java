/*
 * Frame for sub types 16, 17 and 18 of its source; it draws NativeAdFrame's default view.
 */
package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** A native template ad. */
public class TemplateAdView extends NativeAdFrame {

    public TemplateAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
