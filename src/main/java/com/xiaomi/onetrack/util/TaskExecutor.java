package com.xiaomi.onetrack.util;

import app.analytics.sdk.network.http.ActivityTracker;

/** OneTrack's background work, on the SDK's thread pool. */
public class TaskExecutor {

    public static void execute(Runnable task) {
        ActivityTracker.getInstance().submit(task);
    }

    public static void post(Runnable task) {
        ActivityTracker.getInstance().submit(task);
    }
}
