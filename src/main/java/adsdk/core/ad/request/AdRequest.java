package adsdk.core.ad.request;

import android.view.View;
import android.view.ViewGroup;

import app.ads.MsgAgent;
import app.instance.ad.core.AdCacheManager;

/** An ad container's request: its position's request, the frames it is shown in, and its close. */
public class AdRequest {

    public enum ViewSlot { PRIMARY, SECONDARY, TERTIARY }

    private final app.sdk.ads.core.AdRequest request;
    private final View adView;

    public AdRequest(app.sdk.ads.core.AdRequest request, View adView) {
        this.request = request;
        this.adView = adView;
    }

    public static void removeView(ViewGroup container, ViewSlot slot, View view) {
        if (container != null && view != null) {
            container.removeView(view);
        }
    }

    /** The position's request's state (see Command). */
    public int getState() {
        return request.getCommand().getState();
    }

    public void closeAd() {
        MsgAgent.getInstance().close(request.getPlacement());
    }

    /** The position takes its next ad. */
    public void refresh() {
        MsgAgent.getInstance().isReady(request.getPlacement());
    }

    public View getAdView() {
        return adView;
    }

    public ViewGroup getContainer(String key) {
        return AdCacheManager.getInstance().getLayout(key);
    }

    public void reportEvent(String where, String what, String code, String message) {
        request.fail(where, what, code, message);
    }
}
