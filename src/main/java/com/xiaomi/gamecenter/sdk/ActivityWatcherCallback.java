/*
 * Reacts to activity and app lifecycle events from ActivityLifecycleWatcher by driving the
 * floating window, message, anti-addiction and connection singletons. On each resumed activity it
 * shows the float window, binds messages to that activity and records it as the foreground
 * activity. It also opens the notice page for a pending status-1 crash notice that SdkInitTask
 * stored. Pausing and going to the background hide or clear the same pieces.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityLifecycleWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

import obfuscated.strings.runtime.decode.impl.StringDecoder;

public class ActivityWatcherCallback implements ActivityLifecycleWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public ActivityWatcherCallback(MiCommplatform platform) {
        this.platform = platform;
    }

    /**
     * The class-name callbacks are left empty; all work happens in the Activity-based callbacks
     * and in onAppBackground.
     */
    @Override
    public void onResumed(final String className) {
    }

    @Override
    public void onPaused(final String className) {
    }

    @Override
    public void onAppBackground() {
        // Each override first passes its arguments and its own numeric id to PatchProxy; when the
        // returned result's a flag is true, the whole body is skipped.
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).a) {
            // Going to the background clears the activity held by the anti-addiction SDK, drops
            // SDK messages, dismisses the float window and resets the float menu settings.
            MiAntiSDK.setActivity((Activity) null);
            SDKMessageManager.getInstance().clear();
            MiFloatManager.getInstance().dismiss();
            FloatMenuSettings.getInstance().reset();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!PatchProxy.a(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE).a) {
            // Pausing only suspends: the timeout dialog is dismissed, the connection is told the
            // foreground was lost and the float window is paused, but the foreground reference set
            // on resume is left untouched.
            AntiDialogHelper.getInstance().dismissTimeoutDialog();
            SDKConnection.getInstance().onForegroundLost();
            MiFloatManager.getInstance().onPause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!PatchProxy.a(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE).a) {
            MiFloatManager.getInstance().show(activity);
            MiMsgManager.getInstance().bindActivity(activity);
            // Held weakly so this static field does not keep the activity alive; SdkInitTask reads
            // it to show a crash notice at once when one arrives while this activity is still
            // reachable.
            MiCommplatform.foregroundActivity = new WeakReference<>(activity);
            // A pending crash notice is shown on every resumed activity except the excluded one
            if (!activity.getLocalClassName().equals(StringDecoder.decode(new byte[]{}, 251)) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getStatus() == 1) {
                MiCommplatform.startNoticePage(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
            }
        }
    }
}
