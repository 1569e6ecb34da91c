package com.xiaomi.gamecenter.sdk.entry;

/** The game as the init request names it. */
public class MiAppEntry {

    public final MiAppInfo appInfo;

    public MiAppEntry(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
