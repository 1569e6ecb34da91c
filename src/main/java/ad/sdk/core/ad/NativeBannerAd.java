package ad.sdk.core.ad;

import android.graphics.Bitmap;
import android.view.View;

import ad.sdk.core.base.NativeAdReporter;
import app.sdk.ads.nativead.NativeAdInfo;

/** A native ad as the native banner view reads it: button text, title, body, image or the SDK's view. */
public class NativeBannerAd {

    public final NativeAdInfo info;
    public final NativeAdReporter tracker;

    public NativeBannerAd(NativeAdInfo info, Runnable closer) {
        this.info = info;
        this.tracker = new NativeAdReporter(info, closer);
    }

    public Bitmap getBitmapValue() {
        return info.getBitmap();
    }

    public View getView() {
        return info.view;
    }

    /** The call-to-action button's text. */
    public String getTitle() {
        return info.buttonText;
    }

    public String getBody() {
        return info.title;
    }

    public String getSubtitle() {
        return info.description;
    }
}
