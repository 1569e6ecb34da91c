/*
 * Runs one payment request for a MiBuyInfo and reports a result code to an OnPayProcessListener.
 * Except on two ROM types, it first starts an activity in the service package and waits 500 ms. An
 * invalid order or a non-zero connection state is reported as -18003. Otherwise miUniPay is called
 * on the connected service and its result is mapped: -18008 shows a toast and reports -18003, a
 * detected user change reports nothing, 0 records tracking events and account success, and any
 * other code is reported unchanged. After the patch check, the touch flag is cleared on every
 * path.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import guard.strings.strings.text.text.StringDecoder;
import guard.strings.strings.text.text.StringDecoder2;

public class PayProcessTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiBuyInfo buyInfo;
    public final OnPayProcessListener payListener;

    public PayProcessTask(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.payListener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Hotfix hook: a loaded patch may take over this method
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).a) {
            return;
        }
        OSUtils.ROM curROM = OSUtils.getRomType();
        // Except on the two checked ROMs, start the component first and give it a moment
        if (!StringDecoder.decode(new byte[0], 59).equalsIgnoreCase(curROM.name()) && !StringDecoder.decode(new byte[0], 33).equalsIgnoreCase(curROM.name())) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(AppInfo.servicePackage, StringDecoder2.decode(new byte[0], 52));
            try {
                intent.setComponent(componentName);
                intent.setAction(StringDecoder.decode(new byte[0], 71));
                this.activity.startActivity(intent);
                // Blocks the running thread for 500 ms; if starting the activity throws, the sleep
                // is skipped but the payment still goes ahead.
                Thread.sleep(500L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MiCommplatform mi = MiCommplatform.getInstance();
        try {
            try {
                // Validation and connection failures both report -18003 without contacting the
                // service.
                if (!this.buyInfo.isValid()) {
                    mi.setTouch(false);
                    SDKPaymentUtil.onPayFailed();
                    this.payListener.finishPayProcess(-18003);
                } else if (SDKConnection.getConnectState() != 0) {
                    mi.setTouch(false);
                    SDKPaymentUtil.onPayFailed();
                    this.payListener.finishPayProcess(-18003);
                } else {
                    // The touch flag is cleared as soon as the service call returns, before the
                    // result is interpreted.
                    int result = SDKConnection.getService().miUniPay(this.buyInfo, mi.getVersion(), null);
                    mi.setTouch(false);
                    if (result != -18008) {
                        // When checkUserChanged returns true, the listener gets no result from
                        // this task and no log is sent.
                        if (!mi.checkUserChanged(this.activity, result)) {
                            if (result == 0) {
                                // A successful payment records two tracking counts before the
                                // account helper is notified.
                                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(StringDecoder.decode(new byte[0], 57)).build());
                                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3091).eventType(StringDecoder2.decode(new byte[0], 43)).build());
                                SDKAccountUtil.onPaySuccess(this.activity);
                            } else {
                                SDKPaymentUtil.onPayFailed();
                            }
                            this.payListener.finishPayProcess(result);
                            // The raw service result is logged after the listener has been told.
                            mi.sendLogToSDKSerivce(StringDecoder2.decode(new byte[0], 17) + result);
                        }
                    } else {
                        mi.sendToastMsg();
                        SDKPaymentUtil.onPayFailed();
                        this.payListener.finishPayProcess(-18003);
                    }
                }
            } catch (Exception e) {
                // Any exception in the flow, such as one from a null buyInfo or service, is logged
                // and reported as -18003. The nested try keeps a failing listener from throwing
                // out of run().
                mi.sendLogToSDKSerivce(StringDecoder.decode(new byte[0], 95) + e.toString());
                e.printStackTrace();
                try {
                    mi.setTouch(false);
                    SDKPaymentUtil.onPayFailed();
                    this.payListener.finishPayProcess(-18003);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            // Clears the touch flag again even if the failure handling itself threw.
            mi.setTouch(false);
        }
    }
}
