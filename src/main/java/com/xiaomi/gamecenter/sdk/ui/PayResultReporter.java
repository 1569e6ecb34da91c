/*
 * Forwards a payment result to PayListActivity and counts it in statistics. Each outcome first
 * sends a OneTrack counter event and then calls notifySuccess or notifyError. Errors are split
 * between two counters: code 185 is tracked as 3085, and every other code as 3084.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import strings.runtime.codec.text.decoder.StringDecoder;
import strings.runtime.codec.text.decoder.StringDecoder2;

public class PayResultReporter implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity payListActivity;

    public PayResultReporter(PayListActivity payListActivity) {
        this.payListActivity = payListActivity;
    }

    @Override
    public void onError(int i, String str) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 1071, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // For example, onError(185, msg) sends counter 3085, while onError(1, msg) sends 3084.
            if (i == 185) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(StringDecoder2.decode(new byte[]{},154)).build());
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(StringDecoder.decode(new byte[]{},10)).build());
            }
            // The code and message are passed on unchanged, whichever counter was chosen.
            PayListActivity.notifyError(this.payListActivity, i, str);
        }
    }

    @Override
    public void onSuccess(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, Void.TYPE).isSupported) {
            // A success is counted as 3083 before the result string reaches the activity.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(StringDecoder.decode(new byte[]{},56)).build());
            PayListActivity.notifySuccess(this.payListActivity, str);
        }
    }
}
