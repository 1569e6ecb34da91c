/*
 * Tracks the animation back to the normal position: the status becomes NORMAL when the animation
 * starts, and the end only writes a log line.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcodec.runtime.core.support.decoder.StringDecoder;

public class NormalAnimListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView view;

    public NormalAnimListener(MiFloatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Only status changes here; the animating flag and the enabled and clickable states set by
        // DisableAnimListener are left untouched.
        view.status = MiFloatView.STATUS.NORMAL;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1306,
                new Class[]{Animation.class}, void.class).isSupported) {
            return;
        }
        // The end has no effect beyond this log line, so any cleanup after the animation has to
        // happen elsewhere.
        Logger.i(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 153));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
