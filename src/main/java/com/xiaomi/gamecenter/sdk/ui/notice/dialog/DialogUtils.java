package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

public class DialogUtils {

    /** The kind of dialog a notice shows in (0 text, 1 image, 2 page). */
    public static int getDialogType(NoticeConfig notice) {
        return notice.type;
    }
}
