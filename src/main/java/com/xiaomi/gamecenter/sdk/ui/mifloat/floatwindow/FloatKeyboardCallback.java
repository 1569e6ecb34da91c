/*
 * Relays keyboard show and hide events from the keyboard helper to the float view's own keyboard
 * listener and logs each event with its int argument. The listener is read from the view again on
 * every event, so one set later still gets the events that follow. When no listener is set, the
 * event is only logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import stringcodec.runtime.core.support.decoder.StringDecoder2;

public class FloatKeyboardCallback implements AndroidBug54971Workaround.KeyboardListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView view;

    public FloatKeyboardCallback(MiFloatView view) {
        this.view = view;
    }

    @Override
    public void onKeyboardShow(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1303,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // The int argument is logged and passed on unchanged; this class does not interpret it.
        Logger.d(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 7) + i);
        // The getter is called twice, once for the null check and once for the call, so both calls
        // must return the same listener.
        if (MiFloatView.getKeyboardListener(view) != null) {
            MiFloatView.getKeyboardListener(view).onKeyboardShow(i);
        }
    }

    @Override
    public void onKeyboardHide(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1304,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 163) + i);
        if (MiFloatView.getKeyboardListener(view) != null) {
            MiFloatView.getKeyboardListener(view).onKeyboardHide(i);
        }
    }
}
