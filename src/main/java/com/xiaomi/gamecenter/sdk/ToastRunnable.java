/*
 * Shows a fixed short toast on the given activity each time it runs; the activity stays referenced
 * for as long as the runnable is kept.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.decode.runtime.internal.codec.StringDecoder2;

public class ToastRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;

    public ToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing is shown when PatchProxy reports the call as supported.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], Void.TYPE).isSupported) {
            Toast.makeText(this.activity, StringDecoder2.adSource(new byte[]{}, 67), Toast.LENGTH_SHORT).show();
        }
    }
}
