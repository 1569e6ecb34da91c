package ad.sdk.core.ad;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.sdk.ads.nativead.NativeAdInfo;

/** A native ad as the native widgets read it: image addresses, the SDK's view, the source's label and logo. */
public class AdData {

    private final NativeAdInfo info;
    public DownloadTask downloadListener;

    public AdData(NativeAdInfo info) {
        this.info = info;
    }

    public List<String> getUrls() {
        return info.getPages();
    }

    /** The address used when the ad has no image: its icon's. */
    public String getAdTag() {
        return info.iconUrl;
    }

    public View getAdView() {
        return info.view;
    }

    public Bitmap getAdImage() {
        return info.getBitmap();
    }

    public void setBitmap(Bitmap bitmap) {
        info.setBitmap(bitmap);
    }

    public void setDownloadListener(DownloadTask listener) {
        downloadListener = listener;
    }

    /** The source's label in the logo bar: the Xiaomi ads show their logo alone. */
    public String getTitle() {
        return "";
    }

    public Bitmap getLogo() {
        return null;
    }

    /** Places the ad's view in the item's view. */
    public void applyLayout(AdItem item, String tag, FrameLayout.LayoutParams params) {
        item.getAdView().setLayoutParams(params);
        item.getAdView().setTag(tag);
    }

    public void attachView(ViewGroup view, String tag, ViewGroup.LayoutParams params) {
        view.setTag(tag);
        view.setLayoutParams(params);
    }

    /** Told of downloads the ad starts. */
    public interface DownloadTask {
    }
}
