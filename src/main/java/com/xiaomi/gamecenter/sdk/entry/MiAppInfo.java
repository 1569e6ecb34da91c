package com.xiaomi.gamecenter.sdk.entry;

/** The game's app id and key on the game centre, and the account logged in. */
public class MiAppInfo {

    /** The service app's version code, once connected. */
    public static int sServiceVerCode;

    private final String appId;
    private final String appKey;
    private MiAccountInfo account;

    public MiAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
