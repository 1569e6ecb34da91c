/*
 * Runs submitted tasks on one shared ThreadPoolExecutor that is sized from the CPU count.
 * getInstance creates the instance lazily. Its constructor calls init, which replaces the static
 * executor that submit uses. submit therefore needs getInstance or the constructor to have run
 * first, because before that executor is null.
 */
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
    public static ExecutorService executor = null;
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount;
    /**
     * Example with 4 CPUs: 4 core threads, 4 queued tasks, then up to 4 extra threads, so 12 tasks
     * can be in flight and the 13th goes to RejectedHandler.
     */
    public static final int maxPoolSize = 2 * cpuCount;
    // Bounded work queue; once it and the extra threads are full, tasks go to the rejection handler
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(corePoolSize);
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            // Each thread gets a decoded prefix plus a counter that starts at 1.
            return new Thread(r, core.decode(new byte[]{}, 70) + threadNumber.getAndIncrement());
        }
    };
    public SharedThreadPool() {
        init();
    }
    public static SharedThreadPool instance = null;
    public static SharedThreadPool getInstance() {
        if (instance == null) {
            instance = new SharedThreadPool();
        }
        return instance;
    }
    public void submit(Runnable runnable) {
        executor.execute(runnable);
    }

    public final void init() {
        // Extra threads above the core size end after 60 seconds idle. The execute override only
        // delegates to the superclass.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS, workQueue, threadFactory, new RejectedHandler()) {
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
