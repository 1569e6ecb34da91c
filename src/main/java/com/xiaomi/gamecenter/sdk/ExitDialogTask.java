/*
 * When run, builds and shows an alert dialog on the held activity. The title, message and
 * positive-button label are decoded strings. The button gets an ExitDialogClickListener that keeps
 * this task, so it can reach the activity after the dialog is up. AlertDialog building and showing
 * need the UI thread, so run() should execute there, for example through Activity.runOnUiThread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import shield.strings.runtime.codec.impl.StringDecoder;
import shield.strings.runtime.codec.impl.StringDecoder2;

/**
 * Shows a dialog on the given activity whose positive button is handled by {@link ExitDialogClickListener}.
 */
public class ExitDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final Activity activity;

    @Override
    public void run() {
        ChangeQuickRedirect changeQuickRedirect = ExitDialogTask.changeQuickRedirect;
        // Hotfix hook: a patched implementation may take over this method
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringDecoder2.decode(new byte[]{}, 242));
        builder.setMessage(StringDecoder.decode(new byte[]{}, 19));
        // Passing this lets the listener read activity later. No negative button is set, so back
        // or an outside touch cancels the dialog without running the listener.
        builder.setPositiveButton(StringDecoder2.decode(new byte[]{}, 138), new com.xiaomi.gamecenter.sdk.ExitDialogClickListener(this));
        builder.create().show();
    }

    public ExitDialogTask(MiCommplatform platform, Activity activity) {
        this.platform = platform;
        this.activity = activity;
    }
}
