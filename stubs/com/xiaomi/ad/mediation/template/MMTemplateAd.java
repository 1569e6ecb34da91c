package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/** Stand-in for a loaded template ad of Xiaomi's ad-mediation SDK (not served): shows in the request's container. */
public class MMTemplateAd {

    private final Context context;
    private final String slotId;
    private final ViewGroup container;
    private View view;

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdLoaded();

        void onAdDismissed();

        void onAdShow();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }

    MMTemplateAd(Context context, String slotId, ViewGroup container) {
        this.context = context;
        this.slotId = slotId;
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        view = PlaceholderAd.create(context, slotId, new PlaceholderAd.Listener() {
            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                destroy();
                listener.onAdDismissed();
            }
        });
        // the ad is drawn on the next turn of the main looper, as the SDK renders it
        PlaceholderAd.MAIN.post(() -> {
            container.addView(view, new ViewGroup.LayoutParams(-1, -2));
            listener.onAdLoaded();
            listener.onAdShow();
        });
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
