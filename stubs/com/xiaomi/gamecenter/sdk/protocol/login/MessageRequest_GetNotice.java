package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the notice request to Xiaomi's servers (not served): it answers the notices in {@link #notices},
 * which only tests fill (none otherwise); without an app id there is no answer (null).
 */
public class MessageRequest_GetNotice {

    public static final List<NoticeConfig> notices = new CopyOnWriteArrayList<>();

    private final String appId;

    public MessageRequest_GetNotice(Context context, String appId) {
        this.appId = appId;
    }

    public List<NoticeConfig> execute() {
        return appId == null || appId.isEmpty() ? null : new ArrayList<>(notices);
    }
}
