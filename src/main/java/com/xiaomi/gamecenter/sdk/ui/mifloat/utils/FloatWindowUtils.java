package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.web.webview.SdkWebViewActivity;

/** Opens the game centre's pages from the float window. */
public class FloatWindowUtils {

    /** The page of this path and these parameters, in the SDK's web view. */
    public static void open(Activity activity, String path, String params) {
        activity.startActivity(new Intent(activity, SdkWebViewActivity.class).putExtra(SdkWebViewActivity.PATH, path + params));
    }
}
