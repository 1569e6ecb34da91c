/*
 * Closes the connection-timeout dialog when its confirm button is clicked and leaves the game
 * running; the listener keeps only the dialog it was built with.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** The connection-timeout dialog's confirm: it closes. */
public class TimeoutConfirmListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public TimeoutConfirmListener(AntiDialogHelper helper, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
