package app.sdk.ads.nativead.views;

import android.content.Context;

import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** The standard native view: the native banner view. */
public class StandardAdView extends NativeAdFrame {

    public StandardAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }
}
