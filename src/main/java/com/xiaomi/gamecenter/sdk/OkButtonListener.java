package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** The confirm dialog's OK: it closes, and the SDK takes the player's touch again. */
public class OkButtonListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public OkButtonListener(ConfirmDialogTask task, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MiCommplatform.getInstance().setTouch(true);
    }
}
