/*
 * Does the same forwarding as PayResultReporter but with its own counter numbers, so the two
 * result paths can be told apart in statistics. Each callback first tracks a OneTrack counter and
 * then hands the result to PayListActivity.notifySuccess or notifyError.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import strings.runtime.codec.text.decoder.StringDecoder;
import strings.runtime.codec.text.decoder.StringDecoder2;

public class PayResultReporterAlt implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity payListActivity;

    public PayResultReporterAlt(PayListActivity payListActivity) {
        this.payListActivity = payListActivity;
    }

    @Override
    public void onError(int i, String str) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            // Code 185 is counted as 3082; any other error code, such as 0 or -1, is counted as
            // 3081.
            if (i == 185) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(StringDecoder2.decode(new byte[]{},118)).build());
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(StringDecoder.decode(new byte[]{},156)).build());
            }
            // The activity is notified after the counter is sent, with the code and message
            // unchanged.
            PayListActivity.notifyError(this.payListActivity, i, str);
        }
    }

    @Override
    public void onSuccess(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).isSupported) {
            // A success is counted as 3080 before the result string is passed on.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(StringDecoder2.decode(new byte[]{},1)).build());
            PayListActivity.notifySuccess(this.payListActivity, str);
        }
    }
}
