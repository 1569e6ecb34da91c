/*
 * Any touch on the view it is set on posts the manager's hideMenu and returns true, so the event
 * is consumed there.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** A touch outside the float menu closes it. */
public class MenuTouchListener implements View.OnTouchListener {

    private final ShowFloatMenuRunnable runnable;

    public MenuTouchListener(ShowFloatMenuRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        runnable.manager.hideMenu();
        return true;
    }
}
