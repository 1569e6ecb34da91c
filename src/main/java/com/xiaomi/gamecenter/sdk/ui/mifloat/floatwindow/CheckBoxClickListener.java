package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The menu's checkbox: the player's choice to turn the ball off when the menu closes. */
public class CheckBoxClickListener implements View.OnClickListener {

    private final ShowFloatMenuRunnable runnable;

    public CheckBoxClickListener(ShowFloatMenuRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getLogTag(), "turn the ball off: " + ((CheckBox) v).isChecked());
    }
}
