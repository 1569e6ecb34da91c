package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The float ball's kept position and whether the player has it on. */
public class MiFloatViewUtils {

    public static final String PREFS = "mi_float";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The kept position; a new ball starts at the top left, a third down the screen. */
    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt("x", 0));
        position.setY(prefs(context).getInt("y", ScreenUtils.getScreenHeight(context) / 3));
        return position;
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }

    public static boolean isFloatEnabled(Context context) {
        return prefs(context).getBoolean("enabled", true);
    }
}
