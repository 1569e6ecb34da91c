package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

/** The float menu's settings: its size, whether it is open, and the point the service asks for. */
public class FloatMenuSettings {

    private static final FloatMenuSettings INSTANCE = new FloatMenuSettings();

    public static final int MENU_WIDTH = 600;
    public static final int MENU_HEIGHT = 160;

    public boolean open;
    public boolean point;

    public static FloatMenuSettings getInstance() {
        return INSTANCE;
    }

    public void reset() {
        open = false;
    }

    public void update(MiMsgEntity entity) {
        point = entity.isMifloatPoint();
    }

    public int getMenuWidth() {
        return MENU_WIDTH;
    }

    public int getMenuHeight() {
        return MENU_HEIGHT;
    }
}
