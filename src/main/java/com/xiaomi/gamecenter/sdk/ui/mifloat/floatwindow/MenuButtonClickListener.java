package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

/** The menu's sensor button: the sensor switch, then the menu closes. */
public class MenuButtonClickListener implements View.OnClickListener {

    private final ShowFloatMenuRunnable runnable;

    public MenuButtonClickListener(ShowFloatMenuRunnable runnable, View clickView) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        MiFloatManager.showSensorDialog(runnable.manager, runnable.manager::hideMenu);
    }
}
