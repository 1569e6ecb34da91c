package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/** Stand-in for the full-screen interstitial loader of Xiaomi's ad-mediation SDK (not served). */
public class MMAdFullScreenInterstitial {

    private final String slotId;

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        PlaceholderAd.load(slotId, () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(slotId)),
                listener::onFullScreenInterstitialAdLoadError);
    }
}
