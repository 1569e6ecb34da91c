package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

/** The account side of the SDK: the login state and what follows a paid order. */
public class SDKAccountUtil {

    /** The tag the SDK's login page files its account under. */
    public static String accountTag = "";

    public static void onLoggedIn() {
        MiCommplatform.IS_LOGGED_IN = true;
    }

    /** Logs in again through the service app. */
    public static void startLogin(Activity activity, OnLoginProcessListener listener, LoginType type, String extra) {
        AppExecutors.getInstance().workExecutor().execute(new ServiceLoginTask(activity, listener, type, extra));
    }

    public static void onPaySuccess(Activity activity) {
        Logger.i(MiCommplatform.TAG, "paid on " + activity.getLocalClassName());
    }

    public static void handlePaySuccess(Activity activity) {
        onPaySuccess(activity);
    }
}
