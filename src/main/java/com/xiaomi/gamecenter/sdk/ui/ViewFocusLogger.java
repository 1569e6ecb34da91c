/*
 * Logs, at error level, each view that gains focus; losing focus logs nothing. The held activity
 * is not used in the callback.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.runtime.codec.text.decoder.StringDecoder;

public class ViewFocusLogger implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity verifyActivity;

    public ViewFocusLogger(MiVerifyActivity verifyActivity) {
        this.verifyActivity = verifyActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the patch proxy's
        // argument array.
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(hasFocus){
            // The view is joined by string concatenation, so its toString() is what appears in the
            // log.
            Logger.e(StringDecoder.decode(new byte[]{},140), StringDecoder.decode(new byte[]{},74)+
                    v);
        }
    }
}
