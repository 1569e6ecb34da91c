package app.analytics.sdk.network.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.net.core.logging.Logger2;
import app.common.util.text.strings.StringDecoder2;
import app.common.util.text.strings.core;

public class SharedThreadPool
{
    public static ExecutorService adContainers = null;
    public static final int adType = Runtime.getRuntime().availableProcessors();
    public static final int title = adType;
    public static final int adItemsById = 2 * adType;
    // Bounded work queue; once it and the extra threads are full, tasks go to the rejection handler
    public static final BlockingQueue<Runnable> requestCount = new LinkedBlockingQueue<>(title);
    public static final ThreadFactory loading = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, core.decode(new byte[]{}, 70) + threadNumber.getAndIncrement());
        }
    };
    public SharedThreadPool() {
        init();
    }
    public static SharedThreadPool retryCount = null;
    public static SharedThreadPool getInstance() {
        if (retryCount == null) {
            retryCount = new SharedThreadPool();
        }
        return retryCount;
    }
    public void submit(Runnable runnable) {
        adContainers.execute(runnable);
    }

    public final void init() {
        adContainers = new ThreadPoolExecutor(title, adItemsById, 60L, TimeUnit.SECONDS, requestCount, loading, new RejectedHandler()) {
            @Override
            public void execute(Runnable command) {
                super.execute(command);
            }
        };
    }

    // Rejected tasks are only logged and then dropped
    public static class RejectedHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Logger2.warn(core.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 216));
        }
    }
}
