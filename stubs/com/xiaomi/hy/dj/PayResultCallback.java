package com.xiaomi.hy.dj;

/** Stand-in for the result listener of Xiaomi's payment library (not served). */
public interface PayResultCallback {
    void onError(int code, String message);

    void onSuccess(String orderId);
}
