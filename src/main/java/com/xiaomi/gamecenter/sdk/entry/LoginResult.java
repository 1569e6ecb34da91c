package com.xiaomi.gamecenter.sdk.entry;

/** The service's answer to a login: its code (0 logged in) and the account. */
public class LoginResult {

    private final int errcode;
    private final MiAccountInfo account;

    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }
}
