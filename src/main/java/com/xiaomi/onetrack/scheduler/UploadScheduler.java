/*
 * Drives upload retries on a dedicated `HandlerThread` owned by a lazily created singleton.
 * `scheduleUpload` asks the handler to queue message 0 after the interval from `ReportConfig`,
 * unless one is already pending. Handling message 0 calls `EventUploader.upload`. Message
 * `MSG_UPLOAD` instead checks connectivity and, if connected, requeues message 0 after one second.
 * Creating the singleton also registers a broadcast receiver on the application context.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.text.cipher.decoder.StringDecoder;
import stringguard.runtime.text.cipher.decoder.StringDecoder2;

/**
 * 数据上传任务调度器（或数据重试上传调度器）
 *
 */
public class UploadScheduler {
    private static final int MSG_UPLOAD = 10;
    private static final String TAG = null;
    private SchedulerHandler handler;
    /**
     * `volatile` is required for the double-checked locking in `getInstance`, so other threads
     * never see a partly built scheduler.
     */
    private static volatile UploadScheduler instance;

    private UploadScheduler(){
        // Nothing here quits this thread, so its looper serves the singleton for as long as it
        // exists.
        HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 60));
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
        // A null context skips registration silently.
        registerReceiver(AppContextHolder.get());
    }

    /**
     * 调度上传的Handler
     */
    public static final class SchedulerHandler extends Handler{
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * 调度指定事件处理，周期为系统定义的周期
         */
        public void scheduleWork(int what){
            //如果已经在所有的消息队列中，则忽略，不要重试
            if (!hasMessages(what)){
                long interval = ReportConfig.getRetryInterval(what);
                Logger2.w(StringDecoder2.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 110)+ what + StringDecoder2.decode(new byte[]{}, 45) + interval);
                postDelayed(what, interval);
            }else{
                Logger2.w(StringDecoder2.decode(new byte[]{}, 254), StringDecoder2.decode(new byte[]{}, 220)+ what);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.w(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 103) + msg.what);
            if (msg.what == MSG_UPLOAD){
                boolean isNetConnected = NetworkUtils.isNetworkConnected();
                Logger2.w(StringDecoder.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 34) + isNetConnected);
                if (isNetConnected){
                    // `postDelayed` drops any pending message 0 first, so a retry still waiting 30
                    // s is pulled forward to run in one second.
                    postDelayed(0, 1000L);
                }
            }else{
                // Every `what` other than 10, including 0, triggers an upload.
                EventUploader.upload();
            }
        }

        public void cancelAll() {
            // A null token removes all pending messages and callbacks on this handler.
            removeCallbacksAndMessages(null);
        }

        /**
         * 调度上传任务
         *
         * @param what 要执行的任务类型
         * @param delay 上传任务延迟时间
         */
        private void postDelayed(int what, long delay){
            //如果已经在消息中移除原来的再添加
            removeMessages(what);

            //添加任务
            Logger2.w(StringDecoder2.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 79) + what + StringDecoder.decode(new byte[]{}, 226) + delay);
            sendEmptyMessageDelayed(what, delay);
        }
    }

    /**
     * Gives code outside the class access to a scheduler's handler.
     */
    public static SchedulerHandler getHandler(UploadScheduler uploadScheduler) {
        return uploadScheduler.handler;
    }

    /**
     * 预约一个上传数据操作
     */
    public void scheduleUpload(){
        handler.scheduleWork(0);
    }

    /**
     * 获取单例（双重检查锁）
     *
     * @return UploadScheduler
     */
    public static UploadScheduler getInstance(){
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null){
            synchronized (UploadScheduler.class){
                if (instance == null){
                    instance = new UploadScheduler();
                }
            }
        }

        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor calls `registerReceiver`.
     */
    private BroadcastReceiver receiver = new SchedulerReceiver(this);

    /**
     * 注册广播接收器
     *
     * @param context 应用上下文
     */
    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder2.decode(new byte[]{}, 64));
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger2.w(StringDecoder.decode(new byte[]{}, 247), StringDecoder2.decode(new byte[]{}, 105) + e);
        }
    }
}
