package ad.sdk.core.base;

import app.sdk.ads.nativead.NativeAdInfo;

/** What a native view tells of its ad: its style, errors, clicks and the close; and the creative's address. */
public class NativeAdReporter {

    private final NativeAdInfo info;
    private final Runnable closer;

    public NativeAdReporter(NativeAdInfo info, Runnable closer) {
        this.info = info;
        this.closer = closer;
    }

    /** The ad's style (0-4 drawn from the ad's texts and image, 9-11 the SDK's own view). */
    public int getStyle() {
        return info.getAdRequest().getSubType();
    }

    public void reportError(String where, String what, String code, String message) {
        info.getAdRequest().fail(where, what, code, message);
    }

    public String getImageUrl() {
        return info.imageUrl;
    }

    public void click() {
        info.getAdRequest().getCommand().onClicked();
    }

    public void close() {
        closer.run();
    }
}
