package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** Told what the player does with the float ball. */
public interface MiFloatEventListener {
    void onTouchDown();

    void onPositionChanged(int x, int y);

    void onExpand();

    void onClick();

    void onStateRefresh();

    void scheduleAutoHide();
}
