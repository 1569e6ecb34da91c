/*
 * Loads one template ad per Command from the mediation SDK and shows it in a container view.
 * postLoad queues loadAd. loadAd inflates a container from the current activity and calls
 * showTemplate, which requests one ad; on success it wraps the ad in an AdView kept in
 * adContainers. On the AdView's first layout, setupLayout's listener records the container in
 * application and calls showAdInGroup, which takes the AdView back out and starts the ad with an
 * AdInteractionListener. Both SparseArrays are keyed by command id, and hideAd, dismissAd and the
 * command's destroy hook remove entries from them.
 */
package app.ad.banner;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ex.cjzxs.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import app.ads.text.codec.Decoder;
import app.ads.text.codec.Decoder2;
import app.instance.ad.core.AdCacheManager;
import app.ads.Command;
import app.instance.ad.core.CommandEvent;
import app.instance.ad.widget.AdView;
import app.instance.ad.widget.LayoutCallbacks;
import app.instance.ad.widget.LayoutHost;
import app.instance.ads.ad.threads.Logger2;
import app.hook.spec.dispatch.ads.UiHandler;
import app.instance.ads.ad.view.ViewHelper;

public class AdTemplateLoader {

    /**
     * The activity is read from ActivityContextHolder on every loadAd call; loadAd reports an
     * event and stops when it is null.
     */
    public Activity adItemsById;
    /**
     * Holds AdViews that have loaded but not yet been laid out. showAdInGroup removes each entry
     * when it shows the ad.
     */
    public SparseArray<AdView> adContainers = new SparseArray<>();
    /**
     * Holds the containers that shown ads live in. hideAd passes an entry to ViewHelper.removeView
     * and then forgets it.
     */
    public SparseArray<ViewGroup> application = new SparseArray<>();
    // id of the command whose ad was laid out last
    public int loadState = -2;

    public AdTemplateLoader() {
    }

    public boolean isEnabled(String... conditions) {
        return true;
    }

    /**
     * The ad is shown on the first layout for this command only. Later layouts are skipped because
     * the command's id already equals loadState.
     */
    public final void setupLayout(final Command command, AdView ActivityHolder) {
        ActivityHolder.setLayoutListener(new LayoutCallbacks.LayoutListener() {
            @Override
            public void onLayout(LayoutHost host, List<View> children, FrameLayout.LayoutParams params) {
                Logger2.d(Decoder.decode(new byte[]{}, 112), Decoder.decode(new byte[]{}, 239));
                // Without this guard, a second layout pass would show the ad again, and
                // showAdInGroup would find no AdView because the first pass removed it.
                if (loadState == command.getId()) {
                    return;
                }
                showInFrame(command);
                loadState = command.getId();
                ViewGroup container = (ViewGroup) host.getContainer();
                // The container is recorded before the ad is shown, so hideAd can remove it later.
                application.put(command.getId(), container);

                showAdInGroup(command, container);
            }
        });
    }

    /**
     * Drops both map entries for the command without touching any view or SDK ad; any exception is
     * swallowed.
     */
    public void dismissAd(Command command) {
        try {
            int id = command.getId();
            adContainers.remove(id);
            application.remove(id);
        } catch (Exception e) {
        }
    }

    /**
     * Same effect as hideAd.
     */
    public void closeAd(Command command) {
        hideAd(command);
    }

    public final void attachAd(final Command command, final MMTemplateAd templateAd) {
        // Destroying the command forgets its container and releases the SDK ad through destroy().
        command.setOnDestroy(new Command.DestroyListener() {
            @Override
            public void onDestroy() {
                if (command != null) {
                    application.remove(command.getId());
                }
                if (templateAd != null) {
                    templateAd.destroy();
                }
            }
        });
    }

    /**
     * Creates a template for the command's slot and requests one ad rendered into the container.
     * Success builds and registers an AdView. Failure reports an error and calls hideAd.
     */
    public final void showTemplate(Activity activity, final Command command, final ViewGroup container) {
        Logger2.d(Decoder2.decode(new byte[]{}, 95), Decoder2.decode(new byte[]{}, 77));
        MMAdTemplate template = new MMAdTemplate(activity, command.getSlotId());
        template.onCreate();
        MMAdConfig config = new MMAdConfig();
        // The requested image size is fixed at 1080 by 1920, whatever the container's size.
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.adCount = 1;
        container.setPadding(1, 1, 1, 1);
        config.setTemplateContainer(container);
        template.load(config, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // The timeout is cancelled for every loaded result, even an empty list;
                // onTemplateAdLoadError does not cancel it.
                command.cancelTimeout();
                /**
                 * 加载完成
                 *
                 */
                if (ads == null || ads.size() <= 0) {
                    Logger2.e(Decoder.decode(new byte[]{}, 72), Decoder.decode(new byte[]{}, 168));
                    command.reportError(Decoder.decode(new byte[]{}, 153), Decoder.decode(new byte[]{}, 252), "", "");
                    return;
                }
                // Only the first ad is used, matching adCount 1. A null first element is reported
                // the same way as an empty list.
                if (ads.get(0) != null) {
                    MMTemplateAd ad = ads.get(0);
                    // The AdView is built from the holder's context, not from the activity passed
                    // to showTemplate.
                    AdView ActivityHolder = new AdView(app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext(), command);
                    // The logo is decoded from resources and copied into a mutable RGB_565 bitmap.
                    ActivityHolder.setLogo(BitmapFactory.decodeResource(app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    ActivityHolder.setAd(ad);
                    ActivityHolder.setText(Decoder.decode(new byte[]{}, 237));
                    ActivityHolder.attachTo(container);
                    // The AdView must be in adContainers before setupLayout installs its listener,
                    // because showAdInGroup reads it from there on the first layout.
                    adContainers.put(command.getId(), ActivityHolder);
                    attachAd(command, ad);
                    setupLayout(command, ActivityHolder);
                    command.bindView(ActivityHolder);
                    String a = Decoder2.decode(new byte[]{}, 229) + command.getId();
                    Logger2.d(Decoder2.decode(new byte[]{}, 106), a);
                } else {
                    Logger2.e(Decoder.decode(new byte[]{}, 72), Decoder.decode(new byte[]{}, 168));
                    command.reportError(Decoder.decode(new byte[]{}, 153), Decoder.decode(new byte[]{}, 252), "", "");
                }


            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                String d = Decoder2.decode(new byte[]{}, 226) + mmAdError.errorCode + Decoder.decode(new byte[]{}, 177) + mmAdError.externalErrorCode + Decoder2.decode(new byte[]{}, 176) + mmAdError.errorMessage;
                Logger2.e(Decoder.decode(new byte[]{}, 56), d);
                command.reportError(Decoder.decode(new byte[]{}, 155), "", String.valueOf(mmAdError.errorCode), Decoder2.decode(new byte[]{}, 134) + mmAdError.externalErrorCode + Decoder2.decode(new byte[]{}, 223) + mmAdError.errorMessage);
                // A load error, unlike an empty result, also calls hideAd, which removes whatever
                // container is recorded for this command.
                hideAd(command);
            }
        });
    }

    public final void hideAd(Command command) {
        Logger2.d(Decoder.decode(new byte[]{}, 150), Decoder.decode(new byte[]{}, 224));
        // A null command does nothing. Otherwise, the recorded container is removed through
        // ViewHelper and its entry is dropped.
        if (command != null) {
            ViewHelper.removeView(application.get(command.getId()));
            application.remove(command.getId());
        }
    }

    public final void loadAd(Command command) {
        // The activity is read again on each load, so the container is inflated from whichever
        // activity is current.
        adItemsById = app.sdk.bridge.core.ActivityContextHolder.getInstance().getActivity();
        if (adItemsById == null) {
            Logger2.e(Decoder.decode(new byte[]{}, 141), Decoder2.decode(new byte[]{}, 116));
            command.reportEvent(Decoder.decode(new byte[]{}, 244), Decoder2.decode(new byte[]{}, 64), "", "");
            return;
        }
        String b = Decoder.decode(new byte[]{}, 2) + command.getSlotId();
        Logger2.d(Decoder.decode(new byte[]{}, 118), b);
        // The layout is inflated with no parent (root null, attach false), and only its m59 child
        // is kept as the ad container.
        ViewGroup containers = (ViewGroup) adItemsById.getLayoutInflater().inflate(R.layout.mi_template_msg, null, false)
                .findViewById(R.id.m59);
        showTemplate(adItemsById, command, containers);
    }

    public final boolean isLandscapeAd(Command command) {
        String url = command.getUrl();
        Configuration configuration = app.sdk.bridge.core.ActivityContextHolder.getInstance().getActivity().getResources().getConfiguration();

        // Returns true only when the URL contains a fixed marker and the current activity is in
        // landscape; portrait or a URL without the marker gives false.
        if (url.contains(Decoder2.decode(new byte[]{}, 160)) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    public void postLoad(final Command command) {
        // loadAd is queued through UiHandler instead of being called directly, and the posted task
        // captures the command.
        UiHandler.post(new Runnable() {
            @Override
            public void run() {
                loadAd(command);
            }
        });
    }

    /**
     * 展示广告到对应的页面
     */
    public final void showAdInGroup(Command command, ViewGroup containers) {
        Logger2.d(Decoder2.decode(new byte[]{}, 7), Decoder2.decode(new byte[]{}, 135));
        AdView ActivityHolder = adContainers.get(command.getId());
        // Taking the AdView out here means this path shows each loaded ad at most once.
        adContainers.remove(command.getId());
        ((MMTemplateAd) ActivityHolder.getAd()).showAd(new AdInteractionListener(this, command));
    }

    public final void showInFrame(Command command) {
        String frameKey = command.getFrameKey();
        // The cached frame is stretched to MATCH_PARENT in both directions unless the frame key is
        // the one reserved key or the ad is landscape. For example, a portrait command with any
        // other key gets a full-size frame.
        if (!Decoder.decode(new byte[]{}, 145).equals(frameKey) && !isLandscapeAd(command)) {
            FrameLayout layout = AdCacheManager.getInstance().getLayout(frameKey);
            // The frame's layout params must be FrameLayout.LayoutParams, or this cast throws.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layout.setLayoutParams(lp);
        }
    }

    /**
     * Command events are accepted and ignored.
     */
    public void onCommandEvent(Command command, CommandEvent event) {
    }
}
