package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the start of Xiaomi's ad-mediation SDK (not served): it starts for any app id with a context and
 * answers on the main thread, as the SDK does; without a context it fails.
 */
public class MiMoNewSdk {

    public static final int ERROR_NO_CONTEXT = -1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        System.out.println("Xiaomi ads: init " + appId + " for " + appName);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                listener.onFailed(ERROR_NO_CONTEXT);
            } else {
                listener.onSuccess();
            }
        });
    }
}
