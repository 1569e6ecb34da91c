/*
 * Runnable that shows a short toast in the init task's context with a decoded message. It first
 * calls PatchProxy.a with index 190 and returns without a toast when the result's a flag is set.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscated.strings.runtime.decode.impl.StringDecoder;

public class InitResultToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkInitTask initTask;

    public InitResultToastTask(SdkInitTask initTask) {
        this.initTask = initTask;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).a) {
            return;
        }
        Toast.makeText(this.initTask.context, StringDecoder.decode(new byte[]{}, 56), Toast.LENGTH_SHORT).show();
    }
}
