/*
 * Each click dismisses the dialog given at construction. The listener holds only that dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** The confirm dialog's cancel: it closes. */
public class CancelButtonListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public CancelButtonListener(ConfirmDialogTask task, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
