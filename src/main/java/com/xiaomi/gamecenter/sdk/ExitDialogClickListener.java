/*
 * Handles the dialog's button click. Unless a patch takes the call, it opens a float window on the
 * owning task's activity, passing a decoded key and an empty string, and then dismisses the
 * dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;

import shield.strings.runtime.codec.impl.StringDecoder2;

/**
 * Positive-button handler of the dialog shown by {@link ExitDialogTask}.
 */
public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Static and shared by all instances. PatchProxy checks it with method index 217 to decide
     * whether a patch replaces onClick.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor. Its activity is where the float window opens.
     */
    public final ExitDialogTask task;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChangeQuickRedirect changeQuickRedirect = ExitDialogClickListener.changeQuickRedirect;
        // Hotfix hook: a patched implementation may take over this method
        if (!PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 217, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            FloatWindowUtils.open(task.activity, StringDecoder2.decode(new byte[]{}, 68), "");
            // Dismissal happens only on the unpatched path, after the float window is opened. A
            // supporting patch must close the dialog itself.
            dialog.dismiss();
        }
    }

    public ExitDialogClickListener(ExitDialogTask exitDialogTask) {
        this.task = exitDialogTask;
    }
}
