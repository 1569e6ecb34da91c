package app.sdk.ads.nativead;

import app.sdk.ads.core.AdRequest;

/** The data of a native ad that the native views draw. */
public class NativeAdInfo extends NativeAdData {

    public NativeAdInfo(AdRequest request) {
        super(request);
    }
}
