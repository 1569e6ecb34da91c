package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** OneTrack's background work, on threads of its own: no task is dropped. */
public class TaskExecutor {

    private static final ExecutorService THREADS = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        THREADS.execute(task);
    }

    public static void post(Runnable task) {
        THREADS.execute(task);
    }
}
