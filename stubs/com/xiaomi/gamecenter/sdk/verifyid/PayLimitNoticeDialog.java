package com.xiaomi.gamecenter.sdk.verifyid;

/** Stand-in for the payment-limit notice of Xiaomi's cashier (not served): its answers. */
public class PayLimitNoticeDialog {

    public interface Callback {
        void onCancel();

        void onConfirm();
    }
}
