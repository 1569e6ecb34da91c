/*
 * Runs posted Runnables one at a time, in post order, on a single background HandlerThread. The
 * thread is created lazily on the first post and is never stopped here.
 */
package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class BackgroundHandler {

    private static String threadName = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 217);
    private static final String logTag = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 3);
    private static Handler handler;

    private static void initHandler() {
        // The outer check skips locking once the handler exists. The inner check stops two racing
        // first callers from each starting a thread.
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();

                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }


    /**
     * Returns without waiting; the runnable executes later on the background looper.
     */
    public static void post(Runnable runnable) {
        initHandler();

        handler.post(runnable);
    }
}
