package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/**
 * Stand-in for a loaded reward video of Xiaomi's ad-mediation SDK (not served): the "video" plays for
 * {@link #VIDEO_MILLIS} on the main looper's clock; then it is complete and rewarded. Closing it earlier skips it.
 */
public class MMRewardVideoAd {

    public static final long VIDEO_MILLIS = 3000;

    private final String slotId;
    private RewardVideoAdInteractionListener listener;
    private Dialog dialog;
    private final Runnable finish = () -> {
        listener.onAdVideoComplete(this);
        listener.onAdReward(this, new MMAdReward());
    };

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    MMRewardVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        dialog = PlaceholderAd.showFullScreen(activity, slotId, new PlaceholderAd.Listener() {
            @Override
            public void onClick() {
                listener.onAdClicked(MMRewardVideoAd.this);
            }

            @Override
            public void onClose() {
                if (PlaceholderAd.MAIN.hasCallbacks(finish)) {
                    PlaceholderAd.MAIN.removeCallbacks(finish);
                    listener.onAdVideoSkipped(MMRewardVideoAd.this);
                }
                dialog.dismiss();
                listener.onAdClosed(MMRewardVideoAd.this);
            }
        });
        listener.onAdShown(this);
        PlaceholderAd.MAIN.postDelayed(finish, VIDEO_MILLIS);
    }

    public void destroy() {
        PlaceholderAd.MAIN.removeCallbacks(finish);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
