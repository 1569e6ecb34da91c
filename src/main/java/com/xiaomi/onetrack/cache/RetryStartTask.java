package com.xiaomi.onetrack.cache;

/** Starts the retry cycle of the uploads once, unless it is already waiting. */
public class RetryStartTask implements Runnable {

    public final RetryHandler handler;

    public RetryStartTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!handler.hasMessages(1000)) {
            handler.sendEmptyMessage(1000);
        }
    }
}
