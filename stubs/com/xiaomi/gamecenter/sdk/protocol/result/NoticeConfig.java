package com.xiaomi.gamecenter.sdk.protocol.result;

/** Stand-in for a notice of the game centre's notice answer (not served): its id, kind, title and text. */
public class NoticeConfig {

    private final String noticeId;
    public final int type;
    public final String title;
    public final String content;

    public NoticeConfig(String noticeId, int type, String title, String content) {
        this.noticeId = noticeId;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public String getNoticeId() {
        return noticeId;
    }

    @Override
    public String toString() {
        return "NoticeConfig{" + noticeId + ", " + title + "}";
    }
}
