/*
 * Handles the exit button of the connection-timeout dialog: it dismisses the dialog, then finishes
 * the activity MiAntiSDK holds as the game's front activity.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;

/** The connection-timeout dialog's exit: it closes, and so does the game's activity. */
public class TimeoutExitListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public TimeoutExitListener(AntiDialogHelper helper, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Activity activity = MiAntiSDK.getCurrentActivity();
        // With no activity recorded yet, only the dialog closes and the game keeps running.
        if (activity != null) {
            activity.finish();
        }
    }
}
