/*
 * Handles the float view's disable animation. At the start it marks the view as animating, sets
 * status to DISABLE and turns off enabled and clickable, so input is blocked for the whole run. At
 * the end it re-enables the view, clears the animating mark, restores NORMAL, tells the float
 * listener through onFloatEnabled and makes the background transparent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcodec.runtime.core.support.decoder.StringDecoder;

public class DisableAnimListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView view;

    public DisableAnimListener(MiFloatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311,
                new Class[]{Animation.class}, void.class).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 82));
        // While this mark is true, FloatClickListener drops clicks, so taps during the animation
        // are ignored rather than handled late.
        MiFloatView.setAnimating(view, true);
        view.status = MiFloatView.STATUS.DISABLE;
        view.setEnabled(false);
        view.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312,
                new Class[]{Animation.class}, void.class).isSupported) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 249));
        view.setEnabled(true);
        MiFloatView.setAnimating(view, false);
        view.status = MiFloatView.STATUS.NORMAL;
        // The listener is used without a null check here, so a float listener must be set on the
        // view before this animation ends.
        MiFloatView.getFloatListener(view).onFloatEnabled();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
