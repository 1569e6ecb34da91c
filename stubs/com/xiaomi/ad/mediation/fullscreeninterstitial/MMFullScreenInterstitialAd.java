package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;

import com.xiaomi.ad.mediation.PlaceholderAd;

/** Stand-in for a loaded full-screen interstitial of Xiaomi's ad-mediation SDK (not served). */
public class MMFullScreenInterstitialAd {

    private final String slotId;
    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog dialog;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);
    }

    MMFullScreenInterstitialAd(String slotId) {
        this.slotId = slotId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = PlaceholderAd.showFullScreen(activity, slotId, new PlaceholderAd.Listener() {
            @Override
            public void onClick() {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }

            @Override
            public void onClose() {
                dialog.dismiss();
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }
        });
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
