package com.xiaomi.gamecenter.sdk;

/** Told how a payment ended: 0 paid, else the SDK's failure code. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
