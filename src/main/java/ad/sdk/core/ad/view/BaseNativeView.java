package ad.sdk.core.ad.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.cjzxs.mi.R;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.base.core.view.core.ImageLoadCallback;
import ad.sdk.core.ad.NativeBannerAd;
import ad.sdk.core.ad.holder.NativeViewHolder;
import ad.sdk.core.base.NativeAdReporter;
import ad.sdk.core.base.AdRequestEvent;
import app.config.core.ads.image.ImageLoader;
import app.instance.ads.ad.view.ViewHelper;
import app.sdk.core.common.tools.DisplayUtil;

/**
 * The base of the self-drawn native views: made from a native ad, it lays itself out (onAttach), draws the ad when
 * asked (onRequestAd: its image, else the SDK's view), reports taps on its call to action, and closes.
 */
public abstract class BaseNativeView extends FrameLayout {

    public final NativeBannerAd adData;
    public final NativeAdReporter reporter;
    public final List<View> adContainers = new ArrayList<>();
    public Animator actionAnimator;
    public boolean isAdReady;
    public NativeViewHolder viewHolder;

    public BaseNativeView(Context context, NativeBannerAd bannerAd) {
        super(context);
        adData = bannerAd;
        reporter = bannerAd.tracker;
        onAttach();
    }

    public abstract void setImageViewParams(Bitmap image);

    public abstract void setMediaViewParams(View showView);

    public abstract void onAttach();

    public abstract void onRequestAd(AdRequestEvent event);

    public abstract String getAdType();

    /** Sizes the view for its style; false when the style shows the SDK's own view. */
    public abstract boolean adjustLines();

    public void loadAd(AdRequestEvent event) {
        isAdReady = true;
        Bitmap image = adData.getBitmapValue();
        if (image != null) {
            setImageViewParams(image);
        } else {
            setMediaViewParams(adData.getView());
        }
        onAdStateChanged(event, getAdType());
    }

    public void onAdStateChanged(AdRequestEvent event, String tips) {
    }

    /** The ad is closed: the view leaves the screen and its host is told. */
    public void onDestroy() {
        if (actionAnimator != null) {
            actionAnimator.cancel();
        }
        ViewHelper.removeView(this);
        reporter.close();
    }

    public void loadImage(String url) {
        loadImage(url, new ImageLoadCallback() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                adData.info.setBitmap(bitmap);
            }

            @Override
            public void onFailed(String url, String errorMessage) {
                reporter.reportError("", "", "", errorMessage);
            }
        });
    }

    public void loadImage(String url, ImageLoadCallback callback) {
        ImageLoader.getInstance().load(getContext(), url, callback);
    }

    /** The ad network's logo in the logo bar. */
    public void setGGLogo(LinearLayout logoBar) {
        if (logoBar != null) {
            addSourceLogo(logoBar);
        }
    }

    /** The ad network's logo (30 x 15 dp) added to a native view's logo bar. */
    public static void addSourceLogo(LinearLayout logoBar) {
        ImageView logo = new ImageView(logoBar.getContext());
        logo.setId(R.id.tv_source);
        logo.setImageResource(R.drawable.hyn);
        logoBar.addView(logo, new LinearLayout.LayoutParams(DisplayUtil.dpToPx(logoBar.getContext(), 30),
                DisplayUtil.dpToPx(logoBar.getContext(), 15)));
    }

    /** A tap on the call to action is the ad's click. */
    public void setDownloadListener(TextView action) {
        action.setOnClickListener(v -> reporter.click());
    }

    public String getImageUrl() {
        return reporter.getImageUrl();
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView image = new ImageView(context);
        image.setId(R.id.ad_image);
        image.setImageBitmap(bitmap);
        return image;
    }
}
