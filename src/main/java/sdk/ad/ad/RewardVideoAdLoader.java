/*
 * Loads, shows and disposes of rewarded video ads through the mediation SDK's MMAdRewardVideo, and
 * reports each step on the Command that requested it. loadAd stores the loaded ad in loadedAds
 * under the command's id, and showAd later looks it up by that id, so loading must finish before
 * showing. Playback callbacks set the shared rewarded flag. The close callback calls removeAd,
 * which reports reward or error from that flag, then reports closed and drops the ad's entry.
 */
package sdk.ad.ad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sdk.base.base.ad.ad.StringDecoder;
import sdk.base.base.ad.ad.StringDecoder2;
import app.ads.platform.core.AdPlacement;
import app.ads.Command;
import sdk.core.base.ad.log.Logger2;
import app.sdk.bridge.core.ActivityContextHolder;
import app.sdk.core.config.bridge.AppConfig;

public class RewardVideoAdLoader {

    /**
     * Keyed by Command id. removeAd deletes the key, while destroyAd keeps the key with a null
     * value, which showAd treats the same as an ad that never loaded.
     */
    public HashMap<Integer, MMRewardVideoAd> loadedAds = new HashMap<Integer, MMRewardVideoAd>();

    /**
     * One flag for the whole loader rather than one per ad: showAd clears it before each show, and
     * the reward and completion callbacks set it.
     */
    public boolean rewarded = false;

    /**
     * Prefix added to every log message from this loader.
     */
    public String adContainers = StringDecoder.decode(new byte[]{}, 27);

    /**
     * With no activity, this reports an error and returns without loading; otherwise the outcome
     * arrives later through the listener, not as a return value.
     */
    public void loadAd(final Command command) {
        Activity activity = ActivityContextHolder.getInstance().getActivity();
        if (activity == null) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 158), adContainers + StringDecoder2.decode(new byte[]{}, 143));
            command.notifyError(StringDecoder.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 212), "", "");
            return;
        }
        // The ad is built with the application context, and the activity is given to the config
        // separately for playback.
        MMAdRewardVideo ad = new MMAdRewardVideo(activity.getApplication(), command.getPlacementId());
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 208), adContainers + StringDecoder.decode(new byte[]{}, 93));

        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;
        mAdConfig.rewardCount = 5;
        mAdConfig.rewardName = StringDecoder2.decode(new byte[]{}, 132);
        mAdConfig.userId = StringDecoder.decode(new byte[]{}, 216);
        int currentorientation = AppConfig.getInstance().getOrientation();
        // Orientation code 0 is taken as landscape and any other value as portrait, so 1 selects
        // the vertical 1080 by 1920 layout.
        boolean isLandscape = currentorientation == 0;
        if (isLandscape) {//横屏
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mAdConfig.imageHeight = 1080;
            mAdConfig.imageWidth = 1920;
            mAdConfig.viewWidth = 1920;
            mAdConfig.viewHeight = 1080;
        } else {//竖屏
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;
        }
        // Hands the activity to the config so the SDK can start playback from it.
        mAdConfig.setRewardVideoActivity(activity);

        ad.load(mAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 61), adContainers + StringDecoder.decode(new byte[]{}, 7));
                // The ad is stored before the command is notified, so a showAd made in response
                // finds it under the same id.
                loadedAds.put(command.getId(), ad);
                // Loaded and cached are reported together; no separate caching step follows.
                command.notifyLoaded();
                command.notifyCached();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                Logger2.logError(StringDecoder.decode(new byte[]{}, 20), adContainers + StringDecoder2.decode(new byte[]{}, 184) + error.errorCode
                        + StringDecoder.decode(new byte[]{}, 193) + error.externalErrorCode
                        + StringDecoder2.decode(new byte[]{}, 126) + error.errorMessage);
                // The SDK error code is passed as text through "" + errorCode, and the external
                // code and the message are joined into the last argument.
                command.notifyLoadError(
                        StringDecoder.decode(new byte[]{}, 13),
                        "",
                        "" + error.errorCode,
                        StringDecoder2.decode(new byte[]{}, 226) + error.externalErrorCode
                                + StringDecoder.decode(new byte[]{}, 173) + error.errorMessage
                );
            }
        });
    }

    /**
     * Accepts any arguments and returns true in every case.
     */
    public boolean isSupported(String... supported) {
        return true;
    }

    /**
     * A null command is ignored. Otherwise the reward outcome is reported before closed, using the
     * flag set during playback.
     */
    public void removeAd(Command removeAdRequest) {
        if (removeAdRequest != null) {
            if (rewarded) {
                removeAdRequest.notifyRewarded();
            } else {
                removeAdRequest.notifyError(StringDecoder.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 230), "", "");
            }
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 219), adContainers + StringDecoder2.decode(new byte[]{}, 247) + rewarded);
            removeAdRequest.notifyClosed();
            // An explicit Iterator lets entries be removed inside the loop; calling
            // loadedAds.remove from a for-each loop would throw ConcurrentModificationException.
            if (loadedAds != null && loadedAds.size() > 0) {
                for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = loadedAds
                        .entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, MMRewardVideoAd> item = it.next();
                    if (item.getKey().intValue() == removeAdRequest.getId()) {
                        it.remove();
                    }
                }
            }
        }
    }

    public void showAd(final Command command, AdPlacement place) {
        // Null both for an id that never loaded and for one that destroyAd set to null.
        MMRewardVideoAd ad = loadedAds.get(command.getId());
        final Activity activity = ActivityContextHolder.getInstance().getCurrentActivity();
        // The activity is checked before the ad, so with no activity this error is reported even
        // when an ad is stored.
        if (activity == null) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 187), adContainers + StringDecoder2.decode(new byte[]{}, 108));
            command.notifyError(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 102), "", "");
            return;
        }
        if (ad != null) {
            // Cleared before each show so a reward from an earlier ad cannot be reported for this
            // one.
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 213), adContainers + StringDecoder2.decode(new byte[]{}, 137));
                    command.notifyShown();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 134), adContainers + StringDecoder2.decode(new byte[]{}, 114));
                    command.notifyClicked();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 240), adContainers + StringDecoder2.decode(new byte[]{}, 149));
                    // Closing goes through removeAd, which reports the outcome and closed and then
                    // removes this id's map entry.
                    removeAd(command);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                    Logger2.logError(StringDecoder.decode(new byte[]{}, 73), adContainers + StringDecoder.decode(new byte[]{}, 9) + error.errorCode
                            + StringDecoder2.decode(new byte[]{}, 38) + error.externalErrorCode
                            + StringDecoder.decode(new byte[]{}, 158) + error.errorMessage);
                    command.notifyError(
                            StringDecoder2.decode(new byte[]{}, 58),
                            "",
                            "" + error.errorCode,
                            StringDecoder2.decode(new byte[]{}, 127) + error.externalErrorCode
                                    + StringDecoder.decode(new byte[]{}, 210) + error.errorMessage
                    );
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 41), adContainers + StringDecoder.decode(new byte[]{}, 99));
                    // A reward callback or the video reaching its end (below) both count as
                    // rewarded.
                    rewarded = true;
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 81), adContainers + StringDecoder.decode(new byte[]{}, 108));
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    // A skip does not set rewarded, so a skipped ad ends in removeAd's error
                    // branch unless a reward arrived first.
                    Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 245), adContainers + StringDecoder.decode(new byte[]{}, 114));
                }
            });
            ad.showAd(activity);
        } else {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 117), adContainers + StringDecoder2.decode(new byte[]{}, 151));
            command.notifyError(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 14), "", "");
        }
    }

    /**
     * Any exception, including one from a null command, is swallowed, so destroying an unknown or
     * already-destroyed id does nothing.
     */
    public void destroyAd(Command command) {
        try {
            int id = command.getId();
            MMRewardVideoAd ad = loadedAds.get(id);
            if (ad != null) {
                // The key stays with a null value instead of being removed, so a later showAd for
                // this id reports the not-loaded error.
                loadedAds.put(id, null);
                ad.destroy();
            }
        } catch (Exception e) {
            // ignored
        }
    }

}
