package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

/** The menu's close button: the menu closes, and with the checkbox ticked the ball is dismissed too. */
public class MenuCheckBoxButtonClickListener implements View.OnClickListener {

    private final ShowFloatMenuRunnable runnable;
    private final CheckBox checkBox;

    public MenuCheckBoxButtonClickListener(ShowFloatMenuRunnable runnable, View clickView, CheckBox checkBox) {
        this.runnable = runnable;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        runnable.manager.closeMenu();
        if (checkBox.isChecked()) {
            runnable.manager.dismiss();
        }
    }
}
