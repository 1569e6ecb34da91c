/*
 * Subclasses supply loadAd, applyAdSize and the image and media setters, and use the shared state
 * and reporting steps held here. The request's command object gets the show from showAd,
 * call-to-action clicks from setDownloadListener, and the finish from destroy, so these three mark
 * the ad's lifecycle. Subclasses register views in destroyables, and destroy only empties that
 * list after removing this view.
 */
package adsdk.mediation.core.adsdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import ad.sdk.base.core.view.core.ImageLoadCallback;
import adsdk.mediation.core.support.AdSource;
import app.config.core.ads.image.ImageLoader;
import app.core.sdk.app.NativeViewBinder;
import app.instance.ads.ad.view.ViewHelper;
import app.sdk.ads.core.AdRequest;
import app.sdk.ads.nativead.NativeAdData;

/**
 * The base of the native template views: the ad's data (field adData) and request (adItem); it builds
 * the view (loadAd), sizes it (applyAdSize), reports the show and clicks, and closes.
 */
public abstract class BaseAdView extends FrameLayout {

    public static final String CLOSE_DELAY = "close_delay";

    public final NativeAdData adData;
    public final AdRequest adItem;
    /**
     * Filled by subclasses as they build the view; destroy clears it but does not act on the views
     * it holds.
     */
    public final List<View> destroyables = new ArrayList<>();
    public NativeViewBinder.Builder viewBinder;
    public Bitmap iconBitmap;
    public boolean valid = true;

    public BaseAdView(Context context, NativeAdData data) {
        super(context);
        adData = data;
        // The request is taken from the data, so the data must be non-null.
        adItem = data.getAdRequest();
    }

    public abstract void loadAd();

    public abstract String getAdLabel();

    public abstract boolean applyAdSize();

    public abstract void setImageViewParams(Bitmap image);

    public abstract void setMediaViewParams(View mediaView);

    public void showAd(AdSource source, String id) {
        adItem.getCommand().onShown();
    }

    /**
     * The view is detached first, and only then is the finish reported to the request's command.
     */
    public void destroy() {
        ViewHelper.removeView(this);
        destroyables.clear();
        adItem.getCommand().onFinished();
    }

    /** The time before the close button shows, in ms (the request's "close_delay"; 0 without it). */
    public int getDelay(AdRequest item) {
        // Example: close_delay "3000" gives 3000. A missing key or a non-numeric value makes
        // parseInt throw NumberFormatException, so the result falls back to 0.
        try {
            return Integer.parseInt(item.getExtra(CLOSE_DELAY));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void loadImage(String url, ImageLoadCallback callback) {
        ImageLoader.getInstance().load(getContext(), url, callback);
    }

    public void setGGLogo(LinearLayout logoBar) {
        ad.sdk.core.ad.view.BaseNativeView.addSourceLogo(logoBar);
    }

    public void setDownloadListener(TextView action) {
        // Each tap on the call-to-action reports one click to the request's command.
        action.setOnClickListener(v -> adItem.getCommand().onClicked());
    }

    public String getImageUrl() {
        return adData.getUrl();
    }

    /**
     * With a null bitmap this gives an empty ImageView, which setupBackground later fills after an
     * async load.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        return image;
    }
}
