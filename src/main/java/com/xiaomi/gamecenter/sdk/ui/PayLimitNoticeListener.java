/*
 * Reacts to the two buttons of a PayLimitNoticeDialog for the PayListActivity reached through a
 * PayLimitHandler. Cancelling reports error 3106 to that activity. Confirming hands control back
 * to the activity only when the stored string matches a fixed value.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import strings.runtime.codec.text.decoder.StringDecoder;
import strings.runtime.codec.text.decoder.StringDecoder2;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayLimitHandler payListActivityHolder;
    /**
     * Compared in onConfirm against a fixed string; any other value, null included, makes confirm
     * do nothing.
     */
    public final String targetValue;

    public PayLimitNoticeListener(PayListActivity.PayLimitHandler handler, String str) {
        this.payListActivityHolder = handler;
        this.targetValue = str;
    }

    @Override // com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog.Callback
    public void onCancel() {
        // When the patch proxy reports the call as handled, the body is skipped and no error is
        // reported here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).isSupported) {
            PayListActivity.notifyError(this.payListActivityHolder.payListActivity, 3106, StringDecoder2.decode(new byte[]{},17));
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog.Callback
    public void onConfirm() {
        // The fixed string is the receiver of equals, so a null targetValue gives false instead of
        // throwing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).isSupported && StringDecoder.decode(new byte[]{},39).equals(this.targetValue)) {
            PayListActivity.handleLimitConfirm(this.payListActivityHolder.payListActivity);
        }
    }
}
