/*
 * Receives the outcome of a payment for a package and passes it on to the game's
 * OnPayProcessListener through SDKPaymentUtil. Both paths first clear a flag in FlagStore and log.
 * An error also shows its message and resets the pay state. A success records tracking events and
 * lets SDKAccountUtil handle the account before the listener hears code 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.FlagStore;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

import strings.decode.runtime.internal.codec.StringDecoder;
import strings.decode.runtime.internal.codec.StringDecoder2;

public class PayResultHandler implements com.xiaomi.gamecenter.sdk.pay.PayResultCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String packageName;
    public final Activity activity;
    public final OnPayProcessListener listener;

    public PayResultHandler(String str, Activity activity2, OnPayProcessListener onPayProcessListener) {
        this.packageName = str;
        this.activity = activity2;
        this.listener = onPayProcessListener;
    }

    @Override
    public void onPayError(int i, String str) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 315, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            FlagStore.clearFlag(StringDecoder2.adSource(new byte[]{}, 29));
            Logger.d(Logger.DEF_TAG, StringDecoder.decode(new byte[]{}, 104) + i + StringDecoder2.adSource(new byte[]{}, 188) + str);
            // The message from the payment flow is shown to the user as it is, in a short toast.
            Toast.makeText(this.activity, str, 0).show();
            SDKPaymentUtil.resetPayState();
            // The pay state is reset before the listener is told, and error codes are mapped: 713
            // or 606 become -18005, and any other code, such as 500, becomes -18003.
            SDKPaymentUtil.notifyPayResult(i == 713 || i == 606 ? -18005 : -18003, this.listener);
        }
    }

    @Override
    public void onPaySuccess(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 314, new Class[]{String.class}, Void.TYPE).isSupported) {
            FlagStore.clearFlag(StringDecoder.decode(new byte[]{}, 212));
            Logger.d(Logger.DEF_TAG, StringDecoder2.adSource(new byte[]{}, 143) + str);
            // Event 153 carries the account type's ordinal as its step when the type for this
            // package is known, and no step when the lookup returns null.
            AccountType e = PackgeInfoHelper.getInstance().getAccountType(this.packageName);
            if (e != null) {
                String valueOf = String.valueOf(e.ordinal());
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(StringDecoder.decode(new byte[]{}, 111)).step(valueOf).build());
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(StringDecoder2.adSource(new byte[]{}, 136)).build());
            }
            SDKAccountUtil.handlePaySuccess(this.activity);
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3090).eventType(StringDecoder2.adSource(new byte[]{}, 91)).build());
            // The listener is notified last, after account handling and both tracking events.
            SDKPaymentUtil.notifyPayResult(0, this.listener);
        }
    }
}
