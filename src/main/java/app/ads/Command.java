package app.ads;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.core.util.AdRequestMonitor;
import app.ads.platform.core.AdPlacement;
import app.instance.ad.widget.AdView;
import app.sdk.bridge.AdResult;
import app.sdk.bridge.CodedArgs;

/**
 * A request for an ad of one position: its type, the network's slot, and what became of it. The game hears of
 * it as the activity listens: the start of an ad (code 20), a click and one result (the ad event bean; code 21
 * for "msg" ads, code 25 for splash ads). Banner, "msg" and native ads succeed when shown, interstitials and splashes
 * when closed after they were shown, reward videos when rewarded; every error fails them.
 */
public class Command {

    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "plaque";
    public static final String VIDEO = "video";
    public static final String MSG = "msg";
    public static final String SPLASH = "splash";
    public static final String NATIVE = "native";

    public static final int LOADING = 0;
    public static final int LOADED = 1;
    public static final int SHOWN = 2;
    public static final int DONE = 3;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final String adName;
    private final String adType;
    private final String slotId;
    private final String url;
    private String frameKey = "";
    private int state = LOADING;
    private boolean resultSent;
    /** Whether the ad is shown as soon as it is loaded, and where. */
    boolean showOnLoad;
    AdPlacement holder;
    private DestroyListener onDestroy;
    private AdView view;

    public interface DestroyListener {
        void onDestroy();
    }

    public Command(String adName, String adType, String slotId) {
        this(adName, adType, slotId, "");
    }

    /** A request of a position, with the position's parameters as they stand in the config (url). */
    public Command(String adName, String adType, String slotId, String url) {
        this.adName = adName;
        this.adType = adType;
        this.slotId = slotId;
        this.url = url;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdType() {
        return adType;
    }

    /** The id under which the platform keeps the request while it waits for its answer. */
    public int getRequestId() {
        return id;
    }

    public int getId() {
        return id;
    }

    /** The ad's id for the game: its position's name. */
    public String getAdId() {
        return adName;
    }

    public String getSlot() {
        return adName;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSlotKey() {
        return slotId;
    }

    public String getPlacementId() {
        return slotId;
    }

    public String getUrl() {
        return url;
    }

    /** The key of the frame on the screen that a "msg" ad goes into ("" for the default one). */
    public String getFrameKey() {
        return frameKey;
    }

    public void setFrameKey(String frameKey) {
        this.frameKey = frameKey;
    }

    public int getState() {
        return state;
    }

    public AdView getView() {
        return view;
    }

    /** The platform keeps no timeout of its own for a load. */
    public void cancelTimeout() {
    }

    public void setOnDestroy(DestroyListener listener) {
        onDestroy = listener;
    }

    /** A template ad is loaded into its view. */
    public void bindView(AdView view) {
        this.view = view;
        loaded();
    }

    public void markLoaded() {
        loaded();
    }

    public void notifyLoaded() {
        loaded();
    }

    public void notifyCached() {
        loaded();
    }

    private void loaded() {
        if (state == LOADING) {
            state = LOADED;
            if (showOnLoad) {
                MsgAgent.getInstance().show(this);
            }
        }
    }

    public void onShown() {
        state = SHOWN;
        boolean fullScreen = !BANNER.equals(adType) && !MSG.equals(adType) && !NATIVE.equals(adType);
        EventBus.getDefault().post(new CodedArgs(20, fullScreen, adType));
        AdRequestMonitor.getInstance().onAdShown(adType);
        if (!fullScreen) {
            result(0, "");
        }
    }

    public void notifyShown() {
        onShown();
    }

    public void onClicked() {
        EventBus.getDefault().post(bean(0, 0, ""));
    }

    public void notifyClicked() {
        onClicked();
    }

    /** The ad was closed after it was shown. */
    public void onClosed() {
        result(0, "");
    }

    /** The ad was closed; what it gave has been told already. */
    public void notifyClosed() {
        onClosed();
        onFinished();
    }

    public void notifyRewarded() {
        result(0, "");
    }

    /** The request is over: its ad is destroyed and its position takes a new one. */
    public void onFinished() {
        if (state != DONE) {
            state = DONE;
            if (onDestroy != null) {
                onDestroy.onDestroy();
            }
            MsgAgent.getInstance().unregister(this);
        }
    }

    public void report(String where, String what, String code, String message) {
        fail(code);
    }

    public void reportEvent(String where, String what, String code, String message) {
        fail(code);
    }

    public void reportError(String where, String what, String code, String message) {
        fail(code);
    }

    public void reportLoadFailed(String where, String what, String code, String message) {
        fail(code);
    }

    public void notifyError(String where, String what, String code, String message) {
        fail(code);
    }

    public void notifyLoadError(String where, String what, String code, String message) {
        fail(code);
    }

    /** The ad could not be loaded or shown: the game gets a failed result. */
    public void onAdError(String network, String message) {
        fail(message);
    }

    private void fail(String code) {
        AdRequestMonitor.getInstance().onAdFailed(adType);
        result(1, code);
        onFinished();
    }

    private void result(int status, String code) {
        if (resultSent) {
            return;
        }
        resultSent = true;
        AdResult result = bean(3, status, code);
        if (SPLASH.equals(adType)) {
            EventBus.getDefault().post(new CodedArgs(25, adName, String.valueOf(status)));
        } else if (MSG.equals(adType)) {
            EventBus.getDefault().post(new CodedArgs(21, result.toString()));
        } else {
            EventBus.getDefault().post(result);
        }
    }

    private AdResult bean(int type, int status, String code) {
        AdResult result = new AdResult();
        result.type = type;
        result.status = status;
        result.id = adName;
        result.name = adName;
        result.adType = adType;
        result.slotId = slotId;
        result.network = "";
        result.networkId = "";
        result.errorCode = code;
        return result;
    }
}
