package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayResultCallback2;
import com.xiaomi.gamecenter.sdk.service.GameCenterStandIn;

/**
 * Stand-in for Xiaomi's cashier page (not served): opened with a call id, once shown it pays through the payment library's
 * result listener (the SDK's PayResultReporter): paid only when {@link GameCenterStandIn#paid} is set, else an
 * error; the result goes to the waiting caller and the page closes.
 */
public class PayListActivity extends Activity {

    public static final String CALL_ID = "callId";

    private int callId;
    private boolean started;

    public static class PayLimitHandler {
        public PayListActivity payListActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callId = getIntent().getIntExtra(CALL_ID, -1);
    }

    /** The payment starts once the page shows. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            continuePay(this);
        }
    }

    public static int getCallId(PayListActivity activity) {
        return activity.callId;
    }

    public static void continuePay(PayListActivity activity) {
        PayResultReporter reporter = new PayResultReporter(activity);
        if (GameCenterStandIn.paid) {
            reporter.onSuccess("order-" + activity.callId);
        } else {
            reporter.onError(-1, "unpaid");
        }
    }

    public static void handleLimitConfirm(PayListActivity activity) {
        continuePay(activity);
    }

    public static void notifyError(PayListActivity activity, int code, String message) {
        PayResultCallback2 caller = CallModel.get(activity.callId);
        CallModel.remove(activity.callId);
        if (caller != null) {
            caller.onPayError(code, message);
        }
        activity.finish();
    }

    public static void notifySuccess(PayListActivity activity, String orderId) {
        PayResultCallback2 caller = CallModel.get(activity.callId);
        CallModel.remove(activity.callId);
        if (caller != null) {
            caller.onPaySuccess(orderId);
        }
        activity.finish();
    }
}
