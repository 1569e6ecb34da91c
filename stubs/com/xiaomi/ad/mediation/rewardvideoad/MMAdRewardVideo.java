package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/** Stand-in for the reward video loader of Xiaomi's ad-mediation SDK (not served). */
public class MMAdRewardVideo {

    private final String slotId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        PlaceholderAd.load(slotId, () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(slotId)),
                listener::onRewardVideoAdLoadError);
    }
}
