/*
 * Closes a PayListActivity after real-name verification and then reports error -1001 to it.
 * Success and failure take the same steps and differ only in the message string, so either outcome
 * ends the pay flow as an error.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.runtime.codec.text.decoder.StringDecoder2;

public class PayRealNameFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity payListActivity;

    public PayRealNameFinishListener(PayListActivity payListActivity) {
        this.payListActivity = payListActivity;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onFailure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).isSupported) {
            // The activity is finished before notifyError runs, so the error reaches an activity
            // that is already finishing.
            this.payListActivity.finish();
            this.payListActivity.overridePendingTransition(0, 0);
            PayListActivity.notifyError(this.payListActivity, -1001, StringDecoder2.decode(new byte[]{},220));
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).isSupported) {
            this.payListActivity.finish();
            this.payListActivity.overridePendingTransition(0, 0);
            PayListActivity.notifyError(this.payListActivity, -1001, StringDecoder2.decode(new byte[]{},211));
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void closeProgress() {
    }
}
