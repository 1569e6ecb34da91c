package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

/** What follows a login through the service: the account is noted. */
public class LoginAccountTask implements Runnable {

    private final MiAccountInfo account;

    public LoginAccountTask(ServiceLoginTask task, MiAccountInfo account) {
        this.account = account;
    }

    @Override
    public void run() {
        Logger.i(MiCommplatform.TAG, "logged in as " + account.getUid());
    }
}
