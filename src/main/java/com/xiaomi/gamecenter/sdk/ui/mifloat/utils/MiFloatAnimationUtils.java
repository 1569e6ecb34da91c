/*
 * Both steps accept null and then do nothing. detachView stops the animation before removing the
 * view, and a view with no parent, or a parent that is not a ViewGroup, stays where it is.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

/** Stops a view's animation and takes it off the screen. */
public class MiFloatAnimationUtils {

    public static void reset(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void detachView(View view) {
        reset(view);
        removeFromParent(view);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
