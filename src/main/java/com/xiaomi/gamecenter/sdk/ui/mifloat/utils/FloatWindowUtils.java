package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.web.webview.SdkWebViewActivity;

/** Opens the game centre's pages from the float window. */
public class FloatWindowUtils {

    /** The page of this path and these parameters, in the SDK's web view. */
    public static void open(Activity activity, String path, String params) {
        activity.startActivity(new Intent(activity, SdkWebViewActivity.class).putExtra(SdkWebViewActivity.PATH, path + params));
    }

    /** The float ball shows while the player has it on. */
    public static boolean canShowFloatWindow(Context context) {
        return MiFloatViewUtils.isFloatEnabled(context);
    }

    /** Shows the float ball again with its new state. */
    public static void refresh(Context context) {
        com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager.getInstance().show();
    }
}
