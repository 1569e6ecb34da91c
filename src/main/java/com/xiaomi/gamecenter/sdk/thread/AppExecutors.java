/*
 * Gives the SDK one shared work executor: a fixed pool of two threads, so at most two background
 * tasks run at once and the rest wait in its queue.
 */
package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background threads. */
public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    private final ExecutorService work = Executors.newFixedThreadPool(2);

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public ExecutorService workExecutor() {
        return work;
    }
}
