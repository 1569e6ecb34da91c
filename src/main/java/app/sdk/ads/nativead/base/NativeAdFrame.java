package app.sdk.ads.nativead.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.sdk.core.ad.NativeBannerAd;
import ad.sdk.core.base.AdRequestEvent;
import app.ads.platform.core.AdPlacement;
import app.instance.ad.core.AdCacheManager;
import app.instance.ads.ad.view.ViewHelper;
import app.sdk.ads.nativead.NativeAdInfo;

/**
 * A native ad on the game's screen: it holds the ad's view (by default the native banner view) in the native
 * frame, at the place the game asked for or along the bottom, and tells its request of the show, a click and the
 * close.
 */
public class NativeAdFrame extends FrameLayout {

    public static final String FRAME = "native";

    protected final NativeAdInfo info;
    private OnCloseListener onCloseListener;

    public NativeAdFrame(Context context, NativeAdInfo info) {
        super(context);
        this.info = info;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    protected View createAdView() {
        ad.sdk.core.ad.banner.NativeBannerView view = new ad.sdk.core.ad.banner.NativeBannerView(getContext(), new NativeBannerAd(info, this::close));
        view.onRequestAd(new AdRequestEvent());
        return view;
    }

    public void show(AdPlacement place) {
        addView(createAdView());
        FrameLayout frame = AdCacheManager.getInstance().getLayout(FRAME);
        frame.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams params;
        if (place.width > 0 && place.height > 0) {
            params = new FrameLayout.LayoutParams(place.width, place.height);
            params.leftMargin = place.x;
            params.topMargin = place.y;
        } else {
            params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        frame.addView(this, params);
        info.getAdRequest().getCommand().onShown();
    }

    /** The game's event 1: the ad was clicked. */
    public void onEvent() {
        info.getAdRequest().getCommand().onClicked();
    }

    public void close() {
        if (getParent() == null) {
            return;
        }
        ViewHelper.removeView(this);
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        info.getAdRequest().getCommand().onFinished();
    }
}
