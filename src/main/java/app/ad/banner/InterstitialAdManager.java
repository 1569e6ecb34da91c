/*
 * Loads, shows and disposes full-screen interstitial ads through the mediation SDK for Command
 * objects, keeping each loaded ad in a SparseArray keyed by command id. loadAd needs a current
 * Activity, picks landscape or portrait sizes from app config, and stores the ad once the SDK
 * reports it loaded. showAd must follow a successful load for the same id; it attaches a listener
 * that relays shown, click, close and render-failure events to the command, then shows the ad
 * after a 500 ms delay. Closing, render failure, destroyAd and releaseAd each remove a stored
 * entry and destroy its instance.
 */
package app.ad.banner;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.common.text.codec.impl.Decoder;
import app.common.text.codec.impl.SecondaryDecoder;
import app.ads.Command;
import app.ads.MsgAgent;
import app.ads.platform.core.AdPlacement;
import app.sdk.core.config.bridge.AppConfig;
import app.instance.core.util.tools.Logger2;
import app.hook.spec.dispatch.ads.UiHandler;

/**
 * インタースティシャル広告マネージャー
 * 
 * フルスクリーン広告を表示
 */
public class InterstitialAdManager {

    /**
     * Loaded ads keyed by command id; an entry exists from the load callback until close, render
     * failure, destroyAd or releaseAd removes it.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * Reset by showAd and set by onAdShown, so a close can tell whether the ad was ever displayed;
     * one flag is shared by every command this manager handles.
     */
    public boolean adShown;

    /**
     * Accepts any parameters and reports support unconditionally.
     */
    public boolean isSupported(String... params) {
        return true;
    }

    public void loadAd(final Command command) {
        String msg = Decoder.decode(new byte[]{}, 101) + command.getId();
        Logger2.log(SecondaryDecoder.decode(new byte[]{}, 170), msg);
        
        // Without a foreground Activity the SDK cannot be configured, so the command gets a
        // failure report and no load starts.
        Activity activity = app.sdk.bridge.core.ActivityContextHolder.getInstance().getActivity();
        if (activity == null) {
            Logger2.error(SecondaryDecoder.decode(new byte[]{}, 147), Decoder.decode(new byte[]{}, 234));
            command.report(Decoder.decode(new byte[]{}, 221), SecondaryDecoder.decode(new byte[]{}, 108), "", "");
            return;
        }

        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.setInsertActivity(activity);
        // Orientation 0 selects landscape: horizontal video with 1920 by 1080 image and view
        // sizes; any other value selects portrait with the sizes swapped to 1080 by 1920.
        boolean landscape = AppConfig.getInstance().getOrientation() == 0;

        if (landscape) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageHeight = 1080;
            config.imageWidth = 1920;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }

        // The ad object is built from the app context and the command's slot key, while the
        // Activity is passed only through the config.
        MMAdFullScreenInterstitial ad = new MMAdFullScreenInterstitial(app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext(), command.getSlotKey());
        // onCreate is called before load.
        ad.onCreate();

        ad.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                String msg = SecondaryDecoder.decode(new byte[]{}, 136) + error.errorCode + Decoder.decode(new byte[]{}, 0) + error.toString() + SecondaryDecoder.decode(new byte[]{}, 52) + error.errorMessage;
                Logger2.log(Decoder.decode(new byte[]{}, 62), msg);
                command.reportLoadFailed(Decoder.decode(new byte[]{}, 124), "", "" + error.errorCode, Decoder.decode(new byte[]{}, 169) + error.externalErrorCode + SecondaryDecoder.decode(new byte[]{}, 97) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd adInstance) {
                String msg = Decoder.decode(new byte[]{}, 253) + command.getId();
                Logger2.log(Decoder.decode(new byte[]{}, 123), msg);
                // Storing the ad under the command id is what lets showAd, destroyAd and releaseAd
                // find it later; put replaces any earlier entry with the same id.
                ads.put(command.getId(), adInstance);
                // The command is marked loaded and only then notified.
                command.markLoaded();
                command.notifyLoaded();
            }
        });
    }

    public void showAd(final Command command, AdPlacement ui) {
        String msg = Decoder.decode(new byte[]{}, 30) + command.getId();
        Logger2.log(SecondaryDecoder.decode(new byte[]{}, 241), msg);
        
        // Null when no load has succeeded for this id or the ad was already removed.
        final MMFullScreenInterstitialAd ad = ads.get(command.getId());

        // A missing context ends the call with a report before any listener is attached.
        if (ui.getContext() == null) {
            Logger2.log(SecondaryDecoder.decode(new byte[]{}, 187), Decoder.decode(new byte[]{}, 6));
            command.report(Decoder.decode(new byte[]{}, 127), Decoder.decode(new byte[]{}, 46), "", "");
            return;
        }

        if (ad == null || ui.getContext() == null) {
            Logger2.log(SecondaryDecoder.decode(new byte[]{}, 112), Decoder.decode(new byte[]{}, 210));
            command.report(Decoder.decode(new byte[]{}, 187), SecondaryDecoder.decode(new byte[]{}, 124), "", "");
            return;
        }

        // Cleared before the listener is attached so a stale true from an earlier show cannot
        // trigger onClosed.
        adShown = false;
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd adInstance) {
                Logger2.log(SecondaryDecoder.decode(new byte[]{}, 244), Decoder.decode(new byte[]{}, 177));
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd adInstance, int errorCode, String errorMessage) {
                String msg = Decoder.decode(new byte[]{}, 113) + errorCode + SecondaryDecoder.decode(new byte[]{}, 220) + errorMessage;
                Logger2.log(Decoder.decode(new byte[]{}, 232), msg);
                command.report(Decoder.decode(new byte[]{}, 240), "", "" + errorCode, errorMessage);
                // A render failure removes and destroys the ad, so showing again needs a fresh
                // load.
                ads.remove(command.getId());
                adInstance.onDestroy();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd adInstance) {
                Logger2.log(Decoder.decode(new byte[]{}, 188), Decoder.decode(new byte[]{}, 112));
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd adInstance) {
                Logger2.log(Decoder.decode(new byte[]{}, 216), Decoder.decode(new byte[]{}, 7));
                command.onClicked();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd adInstance) {
                Logger2.log(SecondaryDecoder.decode(new byte[]{}, 206), SecondaryDecoder.decode(new byte[]{}, 62));
                // onClosed fires only if onAdShown ran first; onFinished below runs on every close
                // either way.
                if (adShown) {
                    command.onClosed();
                }
                command.onFinished();
                // Removal and destruction follow the command callbacks, so the ad is still in the
                // map while they run.
                ads.remove(command.getId());
                adInstance.onDestroy();
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd adInstance) {
                String msg = SecondaryDecoder.decode(new byte[]{}, 98) + command.getId();
                Logger2.log(SecondaryDecoder.decode(new byte[]{}, 66), msg);
                adShown = true;
                command.onShown();
            }
        });
        
        // Showing is deferred 500 ms on the UI handler, and the context is read again when the
        // task runs rather than reusing the value checked above.
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ad.showAd(ui.getContext());
            }
        }, 500L);
    }

    /**
     * Removes the entry before destroying the instance.
     */
    public void destroyAd(Command command) {
        try {
            int id = command.getId();
            MMFullScreenInterstitialAd ad = ads.get(id);
            ads.remove(id);
            // With no stored ad this throws a NullPointerException, which the catch below absorbs,
            // so calling it twice is harmless.
            ad.onDestroy();
        } catch (Exception ex) {
            // the ad may already be gone
        }
    }

    /**
     * Does nothing for a null command; otherwise finishes it even when no ad is stored.
     */
    public void releaseAd(Command command) {
        if (command != null) {
            command.onFinished();
            MMFullScreenInterstitialAd ad = ads.get(command.getId());
            if (ad != null) {
                ad.onDestroy();
                ads.remove(command.getId());
            }
            // The slot is dispatched to the message agent after cleanup, whether or not an ad was
            // found.
            MsgAgent.getInstance().dispatch(command.getSlot());
        }
    }
}
