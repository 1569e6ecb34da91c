/*
 * Ends a pay flow once real-name verification finishes, whichever way it goes. Both outcomes
 * remove the activity's call record from CallModel and pass a result string to the optional
 * PayResultCallback2 under the stored request id. They then close the PayListActivity with no
 * transition animation. The two paths differ only in the result string they send.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayResultCallback2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.runtime.codec.text.decoder.StringDecoder;
import strings.runtime.codec.text.decoder.StringDecoder2;

public class PayRealNameCloseListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity payListActivity;
    public final PayResultCallback2 payCallback;
    /**
     * Passed back unchanged as the first argument of onResult, so the caller can match the result
     * to its request.
     */
    public final int requestId;

    public PayRealNameCloseListener(PayListActivity payListActivity, PayResultCallback2 payResultCallback2, int i) {
        this.payListActivity = payListActivity;
        this.payCallback = payResultCallback2;
        this.requestId = i;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onFailure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).isSupported) {
            // The call record is removed before the callback runs and before the activity closes.
            CallModel.remove(PayListActivity.getCallId(this.payListActivity));
            PayResultCallback2 payResultCallback2 = this.payCallback;
            // The callback may be null; the activity is still finished in that case.
            if (payResultCallback2 != null) {
                payResultCallback2.onResult(this.requestId, StringDecoder.decode(new byte[]{},67));
            }
            this.payListActivity.finish();
            // Zero for both animation resources turns off the closing transition.
            this.payListActivity.overridePendingTransition(0, 0);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).isSupported) {
            CallModel.remove(PayListActivity.getCallId(this.payListActivity));
            PayResultCallback2 payResultCallback2 = this.payCallback;
            if (payResultCallback2 != null) {
                payResultCallback2.onResult(this.requestId, StringDecoder2.decode(new byte[]{},71));
            }
            this.payListActivity.finish();
            this.payListActivity.overridePendingTransition(0, 0);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void closeProgress() {
    }
}
