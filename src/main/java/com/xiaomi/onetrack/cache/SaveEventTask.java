package com.xiaomi.onetrack.cache;

/** Writes an event to the disk cache, off the caller's thread. */
public class SaveEventTask implements Runnable {

    public final String appId;
    public final String event;

    public SaveEventTask(String appId, String event) {
        this.appId = appId;
        this.event = event;
    }

    @Override
    public void run() {
        CacheManager.saveEvent(appId, event);
    }
}
