/*
 * Keeps a shared registry of SessionTimer objects keyed by integer and fans app lifecycle signals
 * out to every timer in it. init registers a timer under key 0 and starts the Tracker. Until a
 * timer is registered, each broadcast method sees an empty map and does nothing. Foreground and
 * resume signals restart each timer's mark, and the stop signal folds elapsed time into its
 * totals. A resume of the activity named by the config notifies every timer's onStop. event passes
 * named parameters straight to the Tracker.
 */
package app.config2;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.base.base.core.core.StringDecoder;
import app.media.data.common.registry.SingletonRegistry;
import app.sdk.core.config.bridge.AppConfig;
import app.sdk.base.core.util.Logger2;
import app.core.common.util.support.PrefsStore;
import app.sdk.stats.stats.Tracker;

public class EventHub extends SingletonRegistry {
    /**
     * Public and mutable, so more timers can be added; every broadcast visits the values in
     * HashMap order, which is unspecified.
     */
    public final HashMap<Integer,SessionTimer> adContainers = new HashMap();

    public EventHub() {
        new HashMap<>();
        new HashMap<>();
    }

    public static EventHub getHub() {
        return (EventHub)SingletonRegistry.getInstance(EventHub.class);
    }

    public void event(String name,HashMap<String,String> params) {
        Tracker.getTracker().track(name,params);
    }

    public void init() {
        // Calling init again replaces the timer at key 0 with a new one, so its in-memory counters
        // start from zero.
        adContainers.put(0, new SessionTimer());
        Tracker.getTracker().start();
    }

    public void saveIndex(int id) {
        String key = StringDecoder.decode(new byte[]{},57);
        PrefsStore.putInt(key,id);
    }

    public void markAllResumed() {
        if(adContainers.size() > 0) {
            java.util.Collection<SessionTimer> vals = adContainers.values();
            java.util.Iterator<SessionTimer> iter = vals.iterator();
            while(iter.hasNext()) {
                SessionTimer item = iter.next();
                item.markResumed();
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        if(activity != null) {
            String localClassName = activity.getLocalClassName();
            String configClassName = AppConfig.getContext().splitConfigEntries();
            // Timers are notified only when the activity's local class name exactly equals the
            // configured entry.
            if (TextUtils.equals(localClassName,configClassName)) {
                if(adContainers.size() > 0) {
                    String logTag = StringDecoder.decode(new byte[]{},103);
                    String logMark = StringDecoder.decode(new byte[]{},186);
                    Logger2.log(logTag,logMark);
                    java.util.Collection<SessionTimer> vals = adContainers.values();
                    java.util.Iterator<SessionTimer> iter = vals.iterator();
                    while(iter.hasNext()) {
                        SessionTimer item = iter.next();
                        item.onStop();
                    }
                }
            }
        }
    }

    public void onAppForeground() {
        if(adContainers.size() > 0) {
            java.util.Collection<SessionTimer> vals = adContainers.values();
            java.util.Iterator<SessionTimer> iter = vals.iterator();
            while(iter.hasNext()) {
                SessionTimer item = iter.next();
                item.markResumed();
            }
        }
    }

    public void onAppStopped() {
        if(adContainers.size() > 0) {
            java.util.Collection<SessionTimer> vals = adContainers.values();
            java.util.Iterator<SessionTimer> iter = vals.iterator();
            while(iter.hasNext()) {
                SessionTimer item = iter.next();
                // Timers whose mark is still zero, because no foreground or resume signal has
                // reached them, add nothing here.
                item.refresh();
            }
        }
    }
}
