/*
 * Passes taps on the float view to the view's float listener and logs the current listener first.
 * A tap is dropped while the view is animating, while its status is NOTHING_CAN_DO, or when no
 * listener is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcodec.runtime.core.support.decoder.StringDecoder;

/**
 * FloatClickListener 浮标点击事件
 */
public class FloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView view;

    public FloatClickListener(MiFloatView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // String concatenation logs "null" when no listener is set, so this line is safe to reach
        // before the null check below.
        Logger.d(MiFloatView.getLogTag(),
                StringDecoder.decode(new byte[]{}, 79) + MiFloatView.getFloatListener(view));
        // DisableAnimListener sets this flag for the length of its animation, so clicks that
        // arrive then are discarded, not queued.
        if (!MiFloatView.isAnimating(view)) {
            if (view.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getFloatListener(view) != null) {
                MiFloatView.getFloatListener(view).onFloatClick();
            }
        }

    }
}
