/*
 * Runnable that hides the float view shared by MiFloatManager: it detaches the view, writes a
 * debug log and clears the manager's shown flag, with no check on whether a float window may be
 * shown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatAnimationUtils;

import stringcodec.core.runtime.text.decode.StringDecoder2;

public class FloatViewHider implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;
    public FloatViewHider(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatAnimationUtils.detachView(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.adSource(new byte[]{}, 1));
        // The shown flag is cleared only after the detach, on the manager passed to the
        // constructor.
        MiFloatManager.setFloatViewShown(this.floatManager, false);
    }
}
