/*
 * Tracks the left-hide animation of the float view: the status becomes LEFT_HIDE when the
 * animation starts, and the end only writes a log line.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcodec.runtime.core.support.decoder.StringDecoder;

public class LeftHideAnimListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView view;

    public LeftHideAnimListener(MiFloatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This has no patch redirect check and runs at the start rather than the end, so code that
        // reads status during the slide already sees LEFT_HIDE.
        view.status = MiFloatView.STATUS.LEFT_HIDE;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1314,
                new Class[]{Animation.class}, void.class).isSupported) {
            return;
        }
        // Unlike the right-hide handler, the end changes neither the icon nor the status.
        Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 214));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
