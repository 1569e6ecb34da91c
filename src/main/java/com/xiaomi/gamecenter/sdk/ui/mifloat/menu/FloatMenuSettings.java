package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

/** The float menu's settings; reset when the game leaves the screen. */
public class FloatMenuSettings {

    private static final FloatMenuSettings INSTANCE = new FloatMenuSettings();

    public boolean open;

    public static FloatMenuSettings getInstance() {
        return INSTANCE;
    }

    public void reset() {
        open = false;
    }
}
