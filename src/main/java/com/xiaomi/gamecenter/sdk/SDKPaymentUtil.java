package com.xiaomi.gamecenter.sdk;

/** The payment side of the SDK: a payment's result for the game. It keeps no payment state of its own. */
public class SDKPaymentUtil {

    public static void onPayFailed() {
    }

    public static void resetPayState() {
    }

    /** The result goes to the listener on the main thread. */
    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        MiCommplatform.MainHandler.post(() -> listener.finishPayProcess(code));
    }
}
