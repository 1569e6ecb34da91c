/*
 * Forwards an activity's lifecycle callbacks into a LifecycleRegistry and to
 * ModuleLifecycleDispatcher, and gathers deeplink parameters from intents. onCreate initializes
 * the SDK, attaches the activity to SdkGate and registers this object as DeeplinkManager's
 * callback, so hide-ad changes reach onHideAdChanged only after it has run. onResume and
 * onNewIntent both pass an intent to handleDeeplink, which turns the extras and URI query
 * parameters of intents aimed at an SDK activity into a string map for GameSdkManager. onStart and
 * onStop also tell EventHub that the app came to the foreground or stopped.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.config2.EventHub;
import app.core.core.common.common.StringDecoder;
import app.core.core.common.common.TextDecoder;
import app.hook.spec.dispatch.ads.DeviceUtils;
import app.sdk.bridge.core.ActivityContextHolder;
import app.sdk.common.core.AdManager;
import app.sdk.core.common.logging.Logger2;
import app.sdk.core.core.bridge.SdkGate;
import app.sdk.core.core.common.ModuleLifecycleDispatcher;
import app.sdk.core.core.common.SdkInitializer;

/**
 * Drives a LifecycleRegistry from activity callbacks and collects
 * deeplink parameters from incoming intents.
 */
public class DeeplinkObserver implements DeeplinkManager.Callback {

    /**
     * Advanced by onCreate, onStart, onResume, onPause, onStop and onDestroy; getLifecycle hands
     * it to observers.
     */
    public LifecycleRegistry lifecycle;

    /**
     * The registry reports owner as its LifecycleOwner and starts in INITIALIZED until onCreate
     * sends ON_CREATE.
     */
    public DeeplinkObserver(LifecycleOwner owner) {
        this.lifecycle = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onHideAdChanged(boolean isHideAd) {
        // AdManager.show runs only when the change is true and the flag is anything but 1: true
        // with flag 0 shows, true with flag 1 or any false does nothing.
        int hideAdFlag = GameSdkManager.getInstance().getHideAdFlag();
        if (isHideAd && hideAdFlag != 1) {
            AdManager.getInstance().show();
        }
    }

    public void onInitialized() {}

    public void onNewIntent(Activity activity, Intent intent) {
        // Registered modules see the new intent first, then its deeplink parameters are collected.
        ModuleLifecycleDispatcher.handleNewIntent(activity, intent);
        Logger2.log(
                StringDecoder.decode(new byte[] {}, 59),
                StringDecoder.decode(new byte[] {}, 17)
                        + intent);
        handleDeeplink(intent);
    }

    public void onResume(Activity activity) {
        // The registry reaches RESUMED before modules are told, so its observers see the state
        // first.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ModuleLifecycleDispatcher.handleResume(activity);
        Logger2.log(
                TextDecoder.decode(new byte[] {}, 242),
                StringDecoder.decode(new byte[] {}, 217));
        // Collect deeplink parameters from the launching intent
        handleDeeplink(activity.getIntent());
    }

    public void onPause(Activity activity) {
        // The registry leaves RESUMED before modules hear of the pause.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ModuleLifecycleDispatcher.handlePause(activity);
    }

    // Collects extras and query parameters of intents aimed at the SDK activity
    public final void handleDeeplink(Intent intent) {
        // Each early return leaves GameSdkManager's earlier params untouched.
        if (intent == null) return;

        ComponentName component = intent.getComponent();
        if (component == null) return;

        String className = component.getClassName();
        String activityPrefix = SdkGate.getInstance().getActivityPrefix();
        // A substring test: a class name containing the prefix anywhere passes, e.g. prefix "Sdk"
        // matches both "a.SdkActivity" and "a.MySdkScreen".
        if (!className.contains(activityPrefix)) return;

        Bundle extras = intent.getExtras();
        // Extras are required: an intent carrying query parameters but no extras also returns
        // here.
        if (extras == null) return;

        HashMap<String, String> params = new HashMap<>();
        Set<String> keys = extras.keySet();

        for (String key : keys) {
            Logger2.log(
                    TextDecoder.decode(new byte[] {}, 37),
                    StringDecoder.decode(new byte[] {}, 23)
                            + key
                            + StringDecoder.decode(new byte[] {}, 95)
                            + extras.get(key));

            Object value = extras.get(key);
            // Keys whose extra value is null are skipped rather than stored.
            if (value == null) continue;

            // String, Long, Integer and Boolean use their typed getters; any other type falls back
            // to String.valueOf of the raw object, so an int 5 becomes "5" and true becomes
            // "true".
            if (value instanceof String) {
                params.put(key, extras.getString(key));
            } else if (value instanceof Long) {
                params.put(key, String.valueOf(extras.getLong(key)));
            } else if (value instanceof Integer) {
                params.put(key, String.valueOf(extras.getInt(key)));
            } else if (value instanceof Boolean) {
                params.put(key, String.valueOf(extras.getBoolean(key)));
            } else {
                params.put(key, String.valueOf(extras.get(key)));
            }
        }

        Uri data = intent.getData();
        if (data != null) {
            // Query parameters are put after extras, so a key in both keeps the query value: extra
            // id=1 with ?id=2 gives id=2.
            Set<String> queryParams = data.getQueryParameterNames();
            for (String key : queryParams) {
                String value = data.getQueryParameter(key);
                // getQueryParameter yields the first value of a repeated name, so ?a=1&a=2 stores
                // a=1.
                params.put(key, value);
                Logger2.log(
                        StringDecoder.decode(new byte[] {}, 239),
                        StringDecoder.decode(new byte[] {}, 158)
                                + key 
                                + StringDecoder.decode(new byte[] {}, 157)
                                + value);
            }
        }

        // An empty map is never handed over, e.g. extras whose values are all null.
        if (params.size() > 0) {
            GameSdkManager.getInstance().setDeeplinkParams(params);
        }
    }
    /**
     * Takes no activity; the one held by ActivityContextHolder is passed to the modules.
     */
    public void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        ModuleLifecycleDispatcher.handleDestroy(ActivityContextHolder.getInstance().getActivity());
    }

    /**
     * Order: registry to CREATED, modules told, SDK initialized, activity attached to SdkGate,
     * whose activity prefix handleDeeplink reads, then this object becomes DeeplinkManager's
     * callback.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ModuleLifecycleDispatcher.handleCreate(activity);
        SdkInitializer.init(4);
        SdkGate.getInstance().attach(activity);
        DeeplinkManager.getInstance().setCallback(this);
    }

    // Keeps the game full screen whenever its window has the focus.
    public void onWindowFocusChanged(boolean hasFocus) {
        // Uses the held activity, not a parameter; nothing happens without one or on losing focus.
        Activity activity = ActivityContextHolder.getInstance().getActivity();
        if (hasFocus && activity != null) {
            DeviceUtils.setFullscreen(activity);
        }
    }

    // Back leaves the game through the facade's exit, which runs the game's exit callback.
    public void onBackPressed() {
        GameSdkManager.getInstance().applicationExit();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the dispatcher sees results; the registry has no event for them.
        ModuleLifecycleDispatcher.handleActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStop() {
        // The registry drops to CREATED before EventHub reports the stop.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        EventHub.getHub().onAppStopped();
    }

    public void onStart() {
        // The registry reaches STARTED before EventHub is told the app is in the foreground.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        EventHub.getHub().onAppForeground();
        Logger2.log(
                TextDecoder.decode(new byte[] {}, 34),
                StringDecoder.decode(new byte[] {}, 102));
    }
}
