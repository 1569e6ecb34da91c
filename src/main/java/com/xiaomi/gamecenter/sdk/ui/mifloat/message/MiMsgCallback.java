package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** Told of the service's messages: a toast, a message for the float ball, and to show or hide it. */
public interface MiMsgCallback {
    void onShowToast();

    void onMessage(MiMsgEntity entity);

    void onShow();

    void onHide();
}
