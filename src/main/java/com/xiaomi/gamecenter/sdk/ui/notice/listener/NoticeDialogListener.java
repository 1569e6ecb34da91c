/*
 * One callback per action on a notice, each given the notice it concerns. The boolean's meaning is
 * set by whoever fires it; NoticeDialog's button passes true.
 */
package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/** Told what the player does with a notice dialog. */
public interface NoticeDialogListener {

    void onNoticeShow(NoticeConfig notice);

    void onNoticeClick(NoticeConfig notice, boolean flag);

    void onNoticeClose(NoticeConfig notice);

    void onNoticeButtonClick(NoticeConfig notice, boolean flag);

    void onContentClick(NoticeConfig notice);

    void onLinkClick(NoticeConfig notice);

    void onImageClick(NoticeConfig notice);
}
