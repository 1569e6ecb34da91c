/*
 * Routes each Command by ad type to template msg ads, banners, reward videos, natives built from
 * position parameters, or the interstitial manager, which also takes splashes and any unlisted
 * type on show and remove. Requests made before the SDK is ready wait in a queue that loadSource's
 * init callback drains in order. removeAd frees the type's resources and then finishes the
 * request, so its position can load again. Native data is cached under the request id and found
 * there again by showAd and removeAd.
 */
package app.ad.banner;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.Command;
import app.ads.MsgAgent;
import app.ads.ad.model.AdRequest;
import app.ads.platform.core.AdPlacement;
import app.instance.ad.core.AdCacheManager;
import app.instance.ads.ad.view.ViewHelper;
import app.config.settings.BitmapLoader;
import app.sdk.ads.nativead.NativeAdData;
import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.core.ads.NativeAdProxy;
import sdk.ad.ad.RewardVideoAdLoader;

/**
 * The Xiaomi ad manager: starts the SDK and hands each request to the loader of its type (template "msg" ads,
 * banners, reward videos, interstitials; a splash is shown as an interstitial). Loads asked for before the SDK
 * is ready wait for it.
 */
public class XiaomiAdManager {

    /** The frame key of a native ad embedded at the game's place and size. */
    public static final String EMBEDDED = "embedded";

    private static final XiaomiAdManager INSTANCE = new XiaomiAdManager();

    private final AdTemplateLoader templates = new AdTemplateLoader();
    private final BannerAdFacade banners = new BannerAdFacade();
    private final RewardVideoAdLoader videos = new RewardVideoAdLoader();
    private final InterstitialAdManager interstitials = new InterstitialAdManager();
    /**
     * Requests asked for before the SDK was ready, in arrival order; the init callback loads and
     * clears them, and cancelTimeout removes single ones.
     */
    private final ArrayList<Command> waiting = new ArrayList<>();

    public static XiaomiAdManager getInstance() {
        return INSTANCE;
    }

    public void loadSource(String appId) {
        // The callback runs when this init attempt ends, after success or failure alike, or at
        // once if the SDK is already ready, so queued requests are loaded even when readiness was
        // not reached; the queue is cleared only after all are handed on.
        XiaomiAdSdkInitializer.getInstance().initSdk(appId, () -> {
            for (Command request : waiting) {
                load(request);
            }
            waiting.clear();
        });
    }

    public void requestAd(Command request) {
        if (XiaomiAdSdkInitializer.getInstance().isSdkReady()) {
            load(request);
        } else {
            waiting.add(request);
        }
    }

    private void load(Command request) {
        // Splash requests share the interstitial loader. An unlisted type fails at once: with type
        // "reward" the game gets a failed result carrying "no reward ads on this platform", and
        // the request is finished.
        switch (request.getAdType()) {
            case Command.MSG:
                templates.postLoad(request);
                break;
            case Command.BANNER:
                // The cast holds for banners because MsgAgent creates them as
                // app.ads.ad.model.AdRequest.
                banners.loadAd((AdRequest) request);
                break;
            case Command.VIDEO:
                videos.loadAd(request);
                break;
            case Command.INTERSTITIAL:
            case Command.SPLASH:
                interstitials.loadAd(request);
                break;
            case Command.NATIVE:
                loadNative(request);
                break;
            default:
                request.onAdError("", "no " + request.getAdType() + " ads on this platform");
        }
    }

    public void showAd(Command request, AdPlacement holder) {
        switch (request.getAdType()) {
            case Command.MSG:
                // the template is shown once its container has been laid out in the frame
                View container = request.getView().getContainer();
                ViewHelper.removeView(container);
                AdCacheManager.getInstance().getLayout(request.getFrameKey()).addView(container);
                break;
            case Command.BANNER:
                banners.showAd((AdRequest) request);
                break;
            case Command.VIDEO:
                videos.showAd(request, holder);
                break;
            case Command.NATIVE:
                app.sdk.ads.core.AdRequest nativeRequest = app.sdk.ads.core.AdCacheManager.getInstance().getAdRequest(request.getId());
                // The embedded frame key draws the NativeAdData cached by loadNative at the
                // holder; any other key dispatches the cached native request. A false return fails
                // the request, which also finishes it.
                boolean shown = EMBEDDED.equals(request.getFrameKey())
                        ? NativeAdProxy.getInstance().openEmbedded((NativeAdData) NativeAdProxy.getInstance().getNativeData(request.getId()), holder)
                        : NativeAdProxy.getInstance().dispatchNativeAd(nativeRequest, holder);
                if (!shown) {
                    request.onAdError("", "the native ad could not be shown");
                }
                break;
            default:
                interstitials.showAd(request, holder);
        }
    }

    /**
     * A native ad drawn by the program from its position's parameters: texts (title, desc, button), images (image,
     * icon), style, source and open type (both "" for the standard view). It is loaded with its image.
     */
    private void loadNative(Command request) {
        MsgAgent positions = MsgAgent.getInstance();
        String name = request.getAdName();
        int style;
        // A missing or non-numeric style gives 0, since param returns "" for absent keys and
        // parseInt rejects that; style=3 gives 3.
        try {
            style = Integer.parseInt(positions.param(name, "style"));
        } catch (NumberFormatException e) {
            style = 0;
        }
        app.sdk.ads.core.AdRequest nativeRequest = new app.sdk.ads.core.AdRequest(request, positions.param(name, "source"), style,
                positions.param(name, "opentype"));
        NativeAdInfo info = new NativeAdInfo(nativeRequest);
        info.title = positions.param(name, "title");
        info.description = positions.param(name, "desc");
        info.buttonText = positions.param(name, "button");
        info.imageUrl = positions.param(name, "image");
        info.iconUrl = positions.param(name, "icon");
        // Both caches are filled under the request id before the image load starts.
        app.sdk.ads.core.AdCacheManager.getInstance().putAdRequest(nativeRequest);
        NativeAdProxy.getInstance().putNativeData(request.getId(), info);
        BitmapLoader.loadImage(nativeRequest);
    }

    /** Forgets a request that waits too long for its ad. */
    public void cancelTimeout(Command request) {
        // Dropping it from the queue keeps the init callback from loading it later; removeAd then
        // frees whatever was loaded and finishes it.
        waiting.remove(request);
        removeAd(request);
    }

    public void removeAd(Command request) {
        switch (request.getAdType()) {
            case Command.MSG:
                templates.closeAd(request);
                templates.dismissAd(request);
                break;
            case Command.BANNER:
                banners.destroyAd((AdRequest) request);
                break;
            case Command.VIDEO:
                videos.destroyAd(request);
                break;
            case Command.NATIVE:
                NativeAdProxy.getInstance().closeNativeAd(request.getId());
                break;
            default:
                interstitials.destroyAd(request);
        }
        // Every type ends here: onFinished marks the request DONE, runs its destroy listener and
        // unregisters it from MsgAgent; a second call does nothing because of the DONE check.
        request.onFinished();
    }

    /** The splash position's ad, shown at once. */
    public void showSplash(String adId, String url, String imgPath, String topImgPath) {
        // Only adId is used: the position of that name opens through MsgAgent at the default place
        // with frame key "", and the URL and image paths are ignored.
        MsgAgent.getInstance().open(adId, null, "");
    }

    public void showSplashAd(Command request, String msg) {
        showSplash(request.getAdName(), msg, "", "");
    }

    public void destroyAll(HashMap<String, FrameLayout> frames) {
        // Each frame goes through ViewHelper.removeView, then the caller's map is emptied.
        for (FrameLayout frame : frames.values()) {
            ViewHelper.removeView(frame);
        }
        frames.clear();
    }
}
