package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import java.util.concurrent.ExecutorService;

/** The payment library's helpers: its web address and parameters, and the SDK's threads. */
public class HyUtils {

    /** The address of the game centre's web pages (report and update links); the channel names it. */
    public static String baseUrl = "";

    public static String getUrlParams(Context context) {
        return "?package=" + context.getPackageName();
    }

    public static ExecutorService getExecutor() {
        return AppExecutors.getInstance().workExecutor();
    }

    /** The payment library runs where the game centre's service app is installed. */
    public static boolean isSupported(Context context) {
        return context != null && com.xiaomi.gamecenter.sdk.MiCommplatform.isSdkServiceExist(context);
    }
}
