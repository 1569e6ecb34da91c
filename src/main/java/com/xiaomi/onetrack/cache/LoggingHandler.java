/*
 * Runs posted Runnables in order on one lazily created HandlerThread, as a single shared Handler.
 * It logs the calling thread's id with android.util.Log on each post and when the Handler is
 * created. ensureHandler is public, so the thread can be started before the first post.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import guard.runtime.text.secure.strings.BaseActivity;
import guard.runtime.text.secure.strings.StringDecoder;

/**
 * 在专用线程中执行任务的 Handler，
 * <p>
 * 创建和投递时会打印当前线程 id。
 */
public class LoggingHandler {

    private static final String tag = StringDecoder.decode(new byte[]{}, 55);
    /**
     * The volatile field makes the unlocked first check in ensureHandler see a fully built Handler
     * that another thread published.
     */
    private static volatile Handler handler;
    private static String threadName = BaseActivity.decode(new byte[]{},
            253);

    public static void ensureHandler() {
        if (handler == null) {
            synchronized (LoggingHandler.class) {
                if (handler == null) {
                    // This logs the id of the thread that triggers creation, not the id of the new
                    // HandlerThread.
                    Log.d(StringDecoder.decode(new byte[]{}, 23),
                            StringDecoder.decode(new byte[]{}, 46) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    Looper looper = thread.getLooper();
                    handler = new Handler(looper);
                }
            }
        }
    }

    public static void post(Runnable r) {
        // The caller's thread id is logged on every post, before queuing; the Runnable itself
        // later runs on the handler thread.
        Log.d(BaseActivity.decode(new byte[]{}, 109),
                StringDecoder.decode(new byte[]{}, 30) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(r);
    }

}
