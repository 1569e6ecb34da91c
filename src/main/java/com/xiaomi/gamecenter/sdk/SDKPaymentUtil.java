package com.xiaomi.gamecenter.sdk;

/** The payment side of the SDK: whether a payment is on the way, and its result for the game. */
public class SDKPaymentUtil {

    private static volatile boolean paying;

    public static void onPayFailed() {
        paying = false;
    }

    public static void resetPayState() {
        paying = false;
    }

    public static boolean isPaying() {
        return paying;
    }

    /** The result goes to the listener on the main thread. */
    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        paying = false;
        MiCommplatform.MainHandler.post(() -> listener.finishPayProcess(code));
    }
}
