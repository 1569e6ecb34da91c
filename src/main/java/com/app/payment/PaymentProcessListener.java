/*
 * Maps the result code of a Mi payment onto the FeedAdView order object and reports it through the
 * helper. Cancel codes set status 2. Success sets status 0 and then sends the order id for
 * verification. Every other code except -102 sets status 1. When retry is allowed, code -102
 * triggers one re-login followed by a repeat of the payment.
 */
package com.app.payment;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import sdk.core.base.api.log.Logger2;
import app.pay.order.model.FeedAdView;
import sdk.util.text.codec.strings.StringDecoder;
import sdk.util.text.codec.strings.StringDecoder2;

public class PaymentProcessListener implements OnPayProcessListener {
    /**
     * When true, a -102 result may lead to one re-login and retry. The retried payment is started
     * with false, so it cannot loop.
     */
    public final boolean retry;
    public final MiBuyInfo buyInfo;
    public final Activity activity;
    public final MiSdkHelper helper;
    public final FeedAdView params;

    public PaymentProcessListener(MiSdkHelper helper, FeedAdView params, boolean retry, Activity activity, MiBuyInfo miBuyInfo) {
        this.helper = helper;
        this.params = params;
        this.retry = retry;
        this.activity = activity;
        this.buyInfo = miBuyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        // Logs the raw code before any branch changes the order object.
        Logger2.log(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 145) + code);
        switch (code) {
            case -18004:
            case -12:
                // 小米取消支付
                params.setMessage(StringDecoder.decode(new byte[]{}, 48));
                params.setStatus(2);
                helper.notifyPayResult(params);
                break;
            case -102:
                // 重新登录后重试一次
                if (retry) {
                    MiSdkHelper.loginWithCallback(helper, activity, new MiSdkHelper.ResultCallback() {
                        @Override
                        public void onSuccess(String userId) {
                            // Passing false means a second -102 on the repeated payment falls into
                            // the no-report path instead of retrying again.
                            MiSdkHelper.startPay(helper, activity, params, buyInfo, false);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // A failed re-login ends the attempt as an ordinary failure with
                            // status 1.
                            params.setMessage(StringDecoder2.decode(new byte[]{}, 101));
                            params.setStatus(1);
                            helper.notifyPayResult(params);
                        }
                    });
                }
                break;
            case 0:// 购买成功
                // 支付成功上报
                params.setMessage(StringDecoder2.decode(new byte[]{}, 174));
                params.setStatus(0);
                helper.notifyPayResult(params);

                // The order id is read after the success notice and sent to verifyOrder.
                // Verification therefore happens only after the result has been reported.
                String payload = params.getOrderId();
                MiSdkHelper.verifyOrder(helper, payload, StringDecoder2.decode(new byte[]{}, 197), true);
                break;
            default:// 支付失败
                params.setMessage(StringDecoder.decode(new byte[]{}, 14));
                params.setStatus(1);
                helper.notifyPayResult(params);
                break;
        }
    }
}
