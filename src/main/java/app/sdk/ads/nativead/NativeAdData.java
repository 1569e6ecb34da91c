package app.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.List;

import app.sdk.ads.core.AdRequest;

/** A native ad's data: its texts, its creative (image URL and, once loaded, the bitmap) and its request. */
public class NativeAdData {

    private final AdRequest request;
    public String title = "";
    public String description = "";
    public String buttonText = "";
    public String imageUrl = "";
    public String iconUrl = "";
    private Bitmap bitmap;
    /** The SDK's own view of the ad, when it draws one. */
    public View view;

    public NativeAdData(AdRequest request) {
        this.request = request;
    }

    public AdRequest getAdRequest() {
        return request;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public AdRequest getApplication() {
        return request;
    }

    /** The creative's image addresses. */
    public List<String> getPages() {
        return imageUrl.isEmpty() ? Collections.emptyList() : Collections.singletonList(imageUrl);
    }

    public String getUrl() {
        return imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The creative is loaded: so is the ad. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        request.getCommand().markLoaded();
    }

    public Object getError() {
        return null;
    }

    public String getState() {
        return "";
    }
}
