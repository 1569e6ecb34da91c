/*
 * Static upload gating. isUploadAllowed needs both parts of the secret pair and no disabled
 * feature gate, and checkCoreAvailable reports connectivity. enabled is a lock-guarded flag that
 * callers set and read, and getRetryInterval picks a backoff delay from the configured interval
 * list.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.crypto.SecretKeyManager;
import com.xiaomi.onetrack.util.FeatureGate;
import com.xiaomi.onetrack.util.Logger2;

import obfuscation.runtime.core.strings.decoder.StringDecoder;
import obfuscation.runtime.core.strings.decoder.StringDecoder2;

public class ReportConfig {

    private static String TAG = StringDecoder.decode(new byte[]{}, 77);

    private static volatile boolean ready = true;

    /**
     * Starts false, so the upload interface reports unavailable until setEnabled(true) is called.
     */
    private static volatile boolean enabled = false;

    /**
     * 1、检查ip/port是否为空
     * 2、检查是否为空上传模式
     */
    public static boolean isUploadAllowed() {

        boolean isUploadAllowed = false;
        try {
            String[] secretAndId = SecretKeyManager.getInstance().getSecretAndId();
            // Both the secret at index 0 and the id at index 1 must be non-empty.
            boolean hasSecret = !TextUtils.isEmpty(secretAndId[0]) && !TextUtils.isEmpty(secretAndId[1]);
            boolean isDummy = FeatureGate.isDisabled(TAG);
            isUploadAllowed = !isDummy && hasSecret;
        } catch (Exception e) {
            Logger2.log(TAG, StringDecoder.decode(new byte[]{}, 224), e);
        }

        return isUploadAllowed;
    }


    /**
     * 表示上传数据接口是否可以调用
     */
    public static synchronized boolean getEnabled() {
        return ReportConfig.enabled;
    }

    /**
     * 当前网络结构下是否可上传
     */
    public static boolean checkCoreAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getRetryInterval(int retryTimes) {
        // In debug mode every retry is immediate, whatever retryTimes is.
        if (Logger2.debug) {
            Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 113));
            return 0;
        }

        int interval = 60000;
        try {
            // Reads index retryTimes + 1, so retryTimes 0 reads element 1. If the list is missing
            // or too short, the exception is swallowed and the 60000 default stays.
            interval = ConfigManager.getIntervals().get(retryTimes + 1);
        } catch (Exception e) {
        }
        Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 217) + interval);
        return interval;
    }

    public static synchronized void setEnabled(boolean enabled) {
        ReportConfig.enabled = enabled;
    }

}
