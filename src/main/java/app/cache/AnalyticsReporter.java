/*
 * Builds analytics events and hands them to ReportUploader. report() is the entry point. sendAd
 * may stop the event first. If it does not, the params are merged, common fields are added by
 * fillParams, and the event goes to AttributionStore and then out either as a cached event or as
 * JSON. The queue is flushed once 30 or more reports are pending. For IBase activities, resume and
 * pause measure foreground time in the application field and add it to AttributionStore. State
 * lives in one lazily created instance.
 */
package app.cache;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.DeviceState;
import sdk.analytics.wrapper.device.DeviceInfo;
import app.hook.spec.dispatch.util.NtpClock;
import app.common.Logger2;
import app.core.common.util.support.PrefsStore;
import app.text.StringDecoder;
import app.text.TextDecoder;
import app.upload.ReportUploader;
import sdk.analytics.wrapper.device.cache.AttributionStore;

public class AnalyticsReporter {

    /**
     * The lazily created single instance that getInstance returns.
     */
    public static AnalyticsReporter adItemsById;

    /**
     * The context passed to init.
     */
    public Context adContainers;
    /**
     * Start time of the current foreground stretch, or 0 when none is open.
     */
    public long application = 0L;
    public long lastTimestamp = 0L;

    public static AnalyticsReporter getInstance() {
        if (adItemsById == null) {
            adItemsById = new AnalyticsReporter();
        }
        return adItemsById;
    }

    /**
     * This writes into the given map, so the caller's map changes.
     */
    public void fillParams(String eventType, Map<String, Object> base) {
        base.put(StringDecoder.decode(new byte[]{}, 80), eventType);
        base.put(StringDecoder.decode(new byte[]{}, 77), NtpClock.getInstance().getClock().getTime());
        base.put(TextDecoder.decode(new byte[]{}, 58), UUID.randomUUID().toString());
        base.put(TextDecoder.decode(new byte[]{}, 133), DeviceInfo.getSdkBridge().getDeviceCommon(StringDecoder.decode(new byte[]{}, 75), 1));
        base.put(StringDecoder.decode(new byte[]{}, 245), DeviceInfo.getSdkBridge().getDeviceCommon(StringDecoder.decode(new byte[]{}, 169), 1));
        // 1 when the clock has synced, otherwise 0.
        base.put(TextDecoder.decode(new byte[]{}, 241), NtpClock.getInstance().synced ? 1 : 0);
        base.put(StringDecoder.decode(new byte[]{}, 69), PrefsStore.getString(TextDecoder.decode(new byte[]{}, 93), ""));
        base.put(TextDecoder.decode(new byte[]{}, 50), NtpClock.getInstance().getNetworkType());
        HashMap<String, Object> snapshot = DeviceInfo.getSdkBridge().adItemsById;
        // The snapshot is added last, so its keys overwrite any fields above that have the same
        // name.
        if (snapshot != null && snapshot.size() > 0) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 173) + snapshot);
            base.putAll(snapshot);
        }
    }

    public void addDeviceInfo(Map<String, Object> params) {
        DeviceInfo.getSdkBridge().addCommonParams(params);
    }

    public void flushCache() {
        DeviceInfo.getSdkBridge().flushAll();
    }

    /**
     * A true result means the event went out through sendCached, and report then skips sendReport.
     */
    public final boolean handleCachedAd(String eventType, Map<String, Object> params) {
        if (EventTypeRules.getInstance().isCached(eventType)) {
            ReportUploader.getInstance().sendCached(eventType, params);
            return true;
        }
        return false;
    }

    public void getTracker() {
        SessionClock.getTimer().reset();
    }

    public void saveEvent(String name) {
        DeviceInfo.getSdkBridge().saveEventName(name);
    }

    public void saveToken(String token) {
        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 175), token);
    }

    public void updateTime() {
        lastTimestamp = NtpClock.getInstance().getClock().getTime();
        // An open stretch is kept and not restarted.
        if (this.application == 0) {
            this.application = NtpClock.getInstance().getClock().getTime();
        }
    }

    public void trackEvent(String name, HashMap<String, String> extra) {
        DeviceInfo.getSdkBridge().putEventMap(name, extra);
    }

    public void checkFirstLaunch() {
        long first = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 173), 0);
        // A stored value of 0 means it is missing, and only then is the current time written.
        if (first == 0) {
            PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 117), NtpClock.getInstance().getClock().getTime());
        }
    }

    /**
     * A true result means report stops here. That happens with no network (state 0), or when a
     * stored status equals one value and the type is not marked offline. It also happens when the
     * type has an index in EventTypeRules; in that case the event goes to moveToFront.
     */
    public boolean sendAd(String eventType, Map<String, Object> params) {
        if (DeviceInfo.getSdkBridge().getNetworkState() == 0) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 60), TextDecoder.decode(new byte[]{}, 37));
            return true;
        }
        String status = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 162), "");
        if (StringDecoder.decode(new byte[]{}, 89).equals(status)
                && !EventTypeRules.getInstance().isOffline(eventType)) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 100), eventType + TextDecoder.decode(new byte[]{}, 125) + status + StringDecoder.decode(new byte[]{}, 193));
            return true;
        }
        int idx = EventTypeRules.getInstance().findIndex(eventType);
        if (idx != -1) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 107), TextDecoder.decode(new byte[]{}, 247) + eventType + StringDecoder.decode(new byte[]{}, 115) + params);
            EventTypeRules.getInstance().moveToFront(idx, eventType, params);
            return true;
        }
        return false;
    }

    public String getSessionId() {
        long diff = NtpClock.getInstance().getClock().getTime() - PrefsStore.getLong(TextDecoder.decode(new byte[]{}, 126), 0);
        // A gap of at least 86,400,000 ms (one day) picks the first value.
        if (diff >= 24 * 60 * 60 * 1000L) {
            return TextDecoder.decode(new byte[]{}, 38);
        }
        return StringDecoder.decode(new byte[]{}, 53);
    }

    public void init(Context context) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 69));
        this.adContainers = context;
        // A failing step skips all the steps after it; the failure is printed and logged, and
        // nothing is rethrown.
        try {
            DeviceInfo.getSdkBridge().setStatus(StringDecoder.decode(new byte[]{}, 77), 0);
            EventTypeRules.getInstance().resetCounter();
            NtpClock.getInstance().clearAll();
            ReportUploader.getInstance().initDevice(context);
            DeviceState.getDeviceState().initState();
            AttributionStore.getInstance().startSession();
            SessionClock.getTimer().start();
            DeviceInfo.getSdkBridge().loadStartup();
            DeviceInfo.getSdkBridge().loadLastSession();
        } catch (Throwable t) {
            t.printStackTrace();
            Logger2.log(TextDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 65) + t);
        }
    }

    /**
     * Calls are serialized on this instance, the same lock onActivityPaused uses. Any failure is
     * only printed.
     */
    public synchronized void report(String eventType, Map<String, Object> params) {
        try {
            if (sendAd(eventType, params)) {
                return;
            }
            Map<String, Object> merged;
            // Null params get a new map; otherwise the caller's map is filled in place.
            if (params == null) {
                merged = new HashMap<String, Object>();
            } else {
                merged = params;
            }
            // Two event types first get the bridge's common params; the fillParams step after this
            // can overwrite them.
            if (StringDecoder.decode(new byte[]{}, 142).equals(eventType)
                    || TextDecoder.decode(new byte[]{}, 163).equals(eventType)) {
                merged.putAll(DeviceInfo.getSdkBridge().getCommonParams(eventType, 0));
            }
            fillParams(eventType, merged);
            AttributionStore.getInstance().handleEvent(eventType, merged);
            if (!handleCachedAd(eventType, merged)) {
                ReportUploader.getInstance().sendReport(eventType, new JSONObject(merged).toString());
            }
            // The queue is flushed once 30 or more reports are pending.
            if (ReportUploader.getInstance().getPendingCount() >= 30) {
                ReportUploader.getInstance().flushQueue();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void onActivityResumed(Activity activity) {
        Logger2.log(TextDecoder.decode(new byte[]{}, 118), TextDecoder.decode(new byte[]{}, 251) + activity.getLocalClassName());
        // Only IBase activities open a stretch, and an open stretch keeps its start.
        if (activity instanceof IBase) {
            if (this.application == 0) {
                this.application = NtpClock.getInstance().getClock().getTime();
            }
        }
    }

    public void onActivityPaused(Activity activity) {
        Logger2.log(TextDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 217) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 177), TextDecoder.decode(new byte[]{}, 233) + this.application);
            synchronized (this) {
                if (this.application > 0) {
                    // Example: a start of 10,000 and a pause at 15,500 add 5,500. A result of zero
                    // or below is not added.
                    int spent = (int) (NtpClock.getInstance().getClock().getTime() - this.application);
                    // Resetting the start to 0 means a second pause without a resume adds nothing.
                    this.application = 0;
                    if (spent > 0) {
                        AttributionStore.getInstance().addDuration(spent);
                    }
                }
            }
            // The queue is flushed on every IBase pause, even when no time was added.
            ReportUploader.getInstance().flushQueue();
        }
    }

    /**
     * AttributionStore builds the params, and they are reported under one fixed event type.
     */
    public void reportEvent(int level, String message, String category) {
        HashMap<String, Object> event = AttributionStore.getInstance().buildParams(level, message, category);
        report(StringDecoder.decode(new byte[]{}, 4), event);
    }
}
