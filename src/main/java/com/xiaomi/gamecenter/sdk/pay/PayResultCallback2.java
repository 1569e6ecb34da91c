package com.xiaomi.gamecenter.sdk.pay;

/** Told how a cashier payment ended; a plain result of a request counts as its error. */
public interface PayResultCallback2 {
    void onPayError(int code, String message);

    void onPaySuccess(String orderId);

    default void onResult(int requestId, String message) {
        onPayError(requestId, message);
    }
}
