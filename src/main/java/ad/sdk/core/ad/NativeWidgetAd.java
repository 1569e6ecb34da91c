package ad.sdk.core.ad;

import ad.sdk.core.util.AdRequest;

/** What a native widget is made from: the ad's data and its request. */
public class NativeWidgetAd {

    public final AdData data;
    public final AdRequest request;

    public NativeWidgetAd(AdData data, AdRequest request) {
        this.data = data;
        this.request = request;
    }
}
