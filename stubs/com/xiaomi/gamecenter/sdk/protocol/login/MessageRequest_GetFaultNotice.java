package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

/**
 * Stand-in for the fault-notice request to Xiaomi's servers (not served): no fault is announced unless a test sets
 * {@link #faultText}; then the answer announces it (code 0).
 */
public class MessageRequest_GetFaultNotice {

    /** The fault the servers announce (null: none); only tests set it. */
    public static volatile String faultText;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry entry) {
    }

    public FaultInfo execute() {
        String text = faultText;
        return text == null ? null : new FaultInfo(0, text);
    }
}
