/*
 * Builds and shows a confirmation dialog on the given activity, using a layout and two buttons
 * that are looked up by resource name. The platform's touch flag is cleared before anything is
 * built. The dialog is then passed to separate listeners for the OK and cancel buttons. The dialog
 * is shown before its content view is replaced, so the inflated layout fills the window instead of
 * the builder's default content.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import guard.strings.strings.text.text.StringDecoder;

public class ConfirmDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiCommplatform commplatform;

    public ConfirmDialogTask(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // When the patch proxy reports the call as handled, no dialog is built and the touch flag
        // is left alone.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).a) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        final View dialogView = LayoutInflater.from(this.activity).inflate(ResourceUtils.getLayoutId(this.activity, StringDecoder.decode(new byte[0], 73)), null);
        Button mButtonOk = dialogView.findViewById(ResourceUtils.getViewId(this.activity, StringDecoder.decode(new byte[0], 0)));
        final Button mButtonCancel = dialogView.findViewById(ResourceUtils.getViewId(this.activity, StringDecoder.decode(new byte[0], 81)));
        final AlertDialog mDialog = builder.create();
        // The layout is set after show() so it replaces the default dialog content
        mDialog.show();
        mDialog.getWindow().setContentView(dialogView);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Neither the back key nor a touch outside closes the dialog, so it ends only through the
        // two button listeners, each of which receives the dialog.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mButtonCancel.setOnClickListener(new CancelButtonListener(this, mDialog));
        mButtonOk.setOnClickListener(new OkButtonListener(this, mDialog));
    }
}
