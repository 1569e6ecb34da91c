package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size; the game runs full screen, without a navigation bar over it. */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static boolean isNavigationBarShown(Context context) {
        return false;
    }

    public static boolean hasNavigationBar(Context context) {
        return false;
    }

    public static int getNavigationBarHeight(Context context) {
        return 0;
    }

    public static boolean isFullScreen(Context context) {
        return true;
    }

    /** The metrics are read anew each time: there is nothing kept to refresh. */
    public static void refreshDisplayMetrics(Context context) {
    }

    public static void updateScreenInfo(Context context) {
    }
}
