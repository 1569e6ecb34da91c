/*
 * Starts the MiMo mediation SDK for an app id and reports back through a Callback. A ready SDK
 * calls back at once; otherwise a config is built (debug when DeviceInfo's saved int is 1, staging
 * when the package name matches a stored name), a region read from a BaseAction is logged, and
 * MiMoNewSdk.init gets a listener that sets sdkReady and posts the callback to the UI handler. The
 * single instance is created on the first getInstance call.
 */
package app.ad.banner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.channel.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.ads.core.base.util.Logger2;
import app.hook.spec.dispatch.ads.UiHandler;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

public class XiaomiAdSdkInitializer {
    public static XiaomiAdSdkInitializer instance;

    public interface Callback {
        void onSuccess();
    }

    public String appLabel = StringDecoder2.decode(new byte[]{}, 208);
    /**
     * True only after a successful init and reset on failure; XiaomiAdManager.requestAd reads it
     * to choose between loading now and queueing.
     */
    public boolean sdkReady = false;

    public static XiaomiAdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new XiaomiAdSdkInitializer();
        }
        return instance;
    }

    public String buildAppLabel() {
        try {
            Context application = app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext();
            PackageManager packageManager = application.getPackageManager();
            // The user-visible app label, passed to the SDK as the app name; a package the manager
            // cannot find yields an empty name instead of an exception.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(application.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    public void initSdk(String appId, final Callback callback) {
        // Once ready, no second init happens; the callback runs synchronously on the caller's
        // thread rather than posted, and the log line follows it.
        if (sdkReady) {
            if (callback != null) {
                callback.onSuccess();
            }
            String message = appLabel + StringDecoder.decode(new byte[]{}, 208);
            Logger2.log(StringDecoder.decode(new byte[]{}, 17), message);
            return;
        }
        boolean isStaging = TextUtils.equals(app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext().getPackageName(), StringDecoder.decode(new byte[]{}, 127));
        String appName = buildAppLabel();
        // Any saved value other than 1 turns debug off.
        boolean isDebug = DeviceInfo.getSavedInt() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug)
                .setStaging(isStaging)
                .build();
        String region = null;
        boolean hasRegion;
        // The region is only logged: any exception while building the action or reading it clears
        // hasRegion, skips the log, and init continues.
        try {
            BaseAction action = new BaseAction.Builder(app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext())
                    .action(StringDecoder.decode(new byte[]{}, 193))
                    .tagId("")
                    .triggerId("")
                    .build();
            region = action.mContent.optString(StringDecoder.decode(new byte[]{}, 139));
            hasRegion = true;
        } catch (Exception e) {
            hasRegion = false;
        }
        if (hasRegion) {
            String logPrefix = StringDecoder2.decode(new byte[]{}, 19);
            try {
                String logMsg = appLabel + StringDecoder2.decode(new byte[]{}, 138) + region;
                Logger2.log(logPrefix, logMsg);
            } catch (Exception e) {
                // logging failures are ignored
            }
        }
        MiMoNewSdk.init(app.sdk.bridge.core.ActivityContextHolder.getInstance().getContext(), appId, appName, config, new IMediationConfigInitListener() {
            // Guards this caller's listener so its callback is delivered only once
            public int initCount;

            @Override
            public void onSuccess() {
                String message = appLabel + StringDecoder.decode(new byte[]{}, 200);
                Logger2.log(StringDecoder2.decode(new byte[]{}, 234), message);
                if (initCount == 0) {
                    initCount++;
                    // Readiness is set before posting, so requests made before the callback runs
                    // load directly.
                    sdkReady = true;
                    UiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode) {
                String message = appLabel + StringDecoder.decode(new byte[]{}, 55) + errorCode;
                Logger2.log(StringDecoder.decode(new byte[]{}, 205), message);
                if (initCount == 0) {
                    initCount++;
                    // A failure also posts callback.onSuccess, so XiaomiAdManager's queue is
                    // drained while sdkReady stays false and later requests go back into the
                    // queue.
                    sdkReady = false;
                    UiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }
}
