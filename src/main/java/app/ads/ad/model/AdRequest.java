/*
 * Loads one Xiaomi template banner into a FrameLayout strip, then adds that strip at the bottom of
 * the current activity and shows the ad. preload() hands the request to the shared Banners helper.
 * requestBanner builds the container and starts the load; on success it stores the ad, sets the
 * destroy action and calls notifyLoaded. show() leads to showBanner, which attaches the strip and
 * starts the ad with a listener that forwards clicks, shows, dismissals and errors. The request
 * and the helper share the view and ad fields, and showBanner uses request.ad, so it needs a load
 * that succeeded first.
 */
package app.ads.ad.model;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.telvirix.RefreshableAd;
import com.telvirix.ReleasableAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import app.ads.Command;
import app.ads.MsgAgent;
import app.instance.ads.ad.view.ViewHelper;
import app.sdk.bridge.core.ActivityContextHolder;
import app.sdk.core.ads.holder.AdRegistry;

/**
 * A banner request: a Xiaomi template ad in a strip at the bottom of the game's screen. When the screen turns the
 * strip is taken off (release) and put back (refresh); its ad is destroyed when the request is over.
 */
public class AdRequest extends Command implements ReleasableAd, RefreshableAd {

    /**
     * One helper shared by every request; getInstance returns it.
     */
    private static final Banners BANNERS = new Banners();

    private FrameLayout view;
    private MMTemplateAd ad;

    public AdRequest(String adName, String adType, String slotId, String url) {
        super(adName, adType, slotId, url);
    }

    public static Banners getInstance() {
        return BANNERS;
    }

    public void preload() {
        BANNERS.requestBanner(this);
    }

    /** The strip's height on the screen (0 when it is not shown). */
    public int getHeight() {
        // This is 0 before a load has created the view and also after release has detached it, so
        // callers see no space taken while nothing is on screen.
        return view == null || view.getParent() == null ? 0 : view.getHeight();
    }

    @Override
    public void release() {
        // This only detaches the strip and keeps the ad, so refresh can put the same strip back.
        ViewHelper.removeView(view);
    }

    @Override
    public void refresh() {
        // The strip is re-attached only when it exists, is detached and the request is SHOWN. A
        // refresh while the strip is already on screen therefore does not add it a second time.
        if (view != null && view.getParent() == null && getState() == SHOWN) {
            BANNERS.attach(this);
        }
    }

    /** Loads and shows the banners. */
    public static class Banners {

        public void requestBanner(AdRequest request) {
            Activity activity = ActivityContextHolder.getInstance().getActivity();
            request.view = new FrameLayout(activity);
            MMAdConfig config = new MMAdConfig();
            // One ad per load, which is why the success callback takes ads.get(0).
            config.adCount = 1;
            // The SDK renders into this container, so showing later only has to add the container
            // to the screen.
            config.setTemplateContainer(request.view);
            new MMAdTemplate(activity, request.getSlotId()).load(config, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    request.ad = ads.get(0);
                    // The destroy action detaches the strip before it destroys the ad.
                    request.setOnDestroy(() -> {
                        request.release();
                        request.ad.destroy();
                    });
                    request.notifyLoaded();
                }

                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    request.reportLoadFailed("", "", String.valueOf(error.errorCode), error.errorMessage);
                }
            });
        }

        public void showBanner(AdRequest request) {
            attach(request);
            request.ad.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    request.onClicked();
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdDismissed() {
                    // A dismissal closes the ad by its name through MsgAgent.
                    MsgAgent.getInstance().close(request.getAdName());
                }

                @Override
                public void onAdShow() {
                    request.onShown();
                }

                @Override
                public void onAdRenderFailed() {
                    request.reportError("", "", "", "");
                }

                @Override
                public void onError(MMAdError error) {
                    request.reportError("", "", String.valueOf(error.errorCode), error.errorMessage);
                }
            });
        }

        public void show(AdRequest request, app.ads.platform.core.AdPlacement holder) {
            showBanner(request);
        }

        void attach(AdRequest request) {
            // The strip is laid over the activity's content: full width, its own height, pinned to
            // the bottom.
            ActivityContextHolder.getInstance().getActivity().addContentView(request.view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // The registry now points to this request as the current ad for both roles.
            AdRegistry.adSource = request;
            AdRegistry.adOpener = request;
        }
    }
}
