/*
 * Runs posted Runnables in order on one background HandlerThread that is created lazily. post
 * first calls ensureHandler, which builds the thread, its Looper and the Handler once, and then
 * queues the task on that Handler.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import guard.runtime.text.secure.strings.BaseActivity;

/**
 * {@link #post(Runnable r)} 是在后台线程中执行
 */
public class BackgroundHandler {

    private static final String tag = BaseActivity.decode(new byte[]{}, 131);
    private static String threadName = BaseActivity.decode(new byte[]{}, 79);
    private static Handler handler;

    /**
     * Checked twice, once outside and once inside the class lock, so concurrent first posts start
     * only one thread. getLooper waits until the started thread has prepared its Looper.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    Looper looper = thread.getLooper();
                    handler = new Handler(looper);
                }
            }
        }
    }

    public static void post(Runnable r) {
        ensureHandler();
        handler.post(r);
    }

}
