package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener;

/** A notice over the game: its title and text, with a button; its listener hears the show, the button and the close. */
public class NoticeDialog {

    public static AlertDialog show(Activity activity, NoticeConfig notice, NoticeDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(notice.title).setMessage(notice.content)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onNoticeButtonClick(notice, true))
                .setOnDismissListener(d -> listener.onNoticeClose(notice))
                .create();
        dialog.show();
        listener.onNoticeShow(notice);
        return dialog;
    }
}
