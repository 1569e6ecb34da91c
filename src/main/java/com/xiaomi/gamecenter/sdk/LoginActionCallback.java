package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;

/**
 * Wakes the login task when the login page has answered. The task waits on the lock after it opened the page, so
 * an answer that comes first waits (up to 2 s) for the task to wait.
 */
public class LoginActionCallback implements ActionTransferUtils.Callback {

    private final LoginTask task;
    private final ActionTransfor.DataAction action;
    private final byte[] lock;
    private final Thread waiter = Thread.currentThread();

    public LoginActionCallback(LoginTask task, ActionTransfor.DataAction action, byte[] lock) {
        this.task = task;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onResult(ActionTransfor.DataAction answer) {
        action.resultCode = answer.resultCode;
        for (int i = 0; i < 200 && waiter.getState() != Thread.State.WAITING; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
