/*
 * Shows a long toast whose text is a string resource looked up by name, using the context of the
 * MiFloatMsgListener that created this task. MiFloatMsgListener.onShowToast posts the task to the
 * main handler. A failure in either the lookup or the display is logged and not thrown.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import guard.strings.strings.text.text.StringDecoder;

public class ToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatMsgListener owner;

    public ToastTask(MiFloatMsgListener listener) {
        this.owner = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // If the patch proxy reports the call as handled, no toast is shown.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            UiUtils.showToast(this.owner.context, ResourceUtils.getString(this.owner.context, StringDecoder.decode(new byte[0], 244)), Toast.LENGTH_LONG);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
