package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

/** The float ball's settings from the init answer. */
public class FloatConfigManager {

    private static final FloatConfigManager INSTANCE = new FloatConfigManager();

    public String config = "";

    public static FloatConfigManager getInstance() {
        return INSTANCE;
    }

    public void updateConfig(String config) {
        this.config = config;
    }
}
