/*
 * Tracks the right-hide animation of the float view: the status becomes RIGHT_HIDE when it starts.
 * When it ends, a visible icon gets a drawable looked up by name, and the event is logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import stringcodec.runtime.core.support.decoder.StringDecoder;

public class RightHideAnimListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatView view;

    public RightHideAnimListener(MiFloatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // As with the left-hide handler, status changes at the start, so readers see RIGHT_HIDE
        // for the whole slide.
        view.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305,
                new Class[]{Animation.class}, void.class).isSupported) {
            return;
        }
        // The image is swapped only while the icon is visible, so a hidden icon keeps whatever
        // image it had.
        if (MiFloatView.getIconView(view).getVisibility() == View.VISIBLE) {
            // The drawable is found by name through the view's context when the animation ends,
            // not when the listener is built.
            int id = ResourceUtils.getDrawableId(view.getContext(), StringDecoder.decode(new byte[]{}, 54));
            MiFloatView.getIconView(view).setImageResource(id);
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 219));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
