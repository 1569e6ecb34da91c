/*
 * On click it dismisses the dialog and posts a ToastRunnable to the main handler, which runs
 * later. It then reconnects right away, passing the platform's app info.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** The connection-failure dialog's retry: it closes and connects again. */
public class ConnectRetryListener implements View.OnClickListener {

    private final Activity activity;
    private final AlertDialog dialog;

    public ConnectRetryListener(AntiDialogHelper helper, Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MiCommplatform.MainHandler.post(new ToastRunnable(activity));
        SDKConnection.getInstance().connect(activity, MiCommplatform.getInstance().getMiAppInfo());
    }
}
