/*
 * Schedules event uploads on a handler thread, using one message code per upload kind, and falls
 * back to a single shared retry message with exponential backoff when an upload fails. Callers
 * post work through scheduleMessage, which defers to any pending retry, so only the backoff path
 * runs while a retry is outstanding. handleMessage runs an upload only when the report config
 * allows it, and a failed upload arms the retry message at the current delay. retryUpload then
 * retries with kind 2 and adjusts the delay. The constructor registers a connectivity receiver
 * whose callbacks are dispatched on this handler's looper.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import stringcrypt.runtime.support.codec.decoder.StringDecoder;
import stringcrypt.runtime.support.codec.decoder.StringDecoder2;
import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

public class RetryHandler extends Handler {
    private static final String TAG = null;
    private static final int DELAY_5_SECONDS = 5000;
    private static final int DELAY_15_SECONDS = 15000;
    private static final int DELAY_20_MINUTES = 1200000;
    /**
     * Message code reserved for the backoff retry; handleMessage tells it apart from upload kinds
     * (0, 1 and 2 in StartupTask) only by this value.
     */
    private final int retryWhat = 1000;
    private final int initialDelay = 10000;
    private final int maxDelay = 1200000;
    /**
     * Current backoff delay in milliseconds, ranging from 10 s up to the 20 minute cap; it is read
     * and written only from handleMessage and retryUpload, so only on the handler's thread.
     */
    private int retryDelay = initialDelay;
    /**
     * Flag handed to other classes through the static getRegistered accessor.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);

    public RetryHandler(Looper looper) {
        super(looper);
        // Passing this handler as the receiver's scheduler means connectivity broadcasts are
        // delivered on the same looper that runs the uploads.
        registerReceiver(AppContextHolder.getContext());
    }

    public static AtomicBoolean getRegistered(RetryHandler retryHandler) {
        return retryHandler.registered;
    }

    // On failure the retry delay doubles, capped at the maximum; on success it is reset.
    private void retryUpload() {
        // A success resets the backoff, so the next failure starts again from 10 s.
        if (UploadManager.getInstance().uploadEvents(2)) {
            this.retryDelay = initialDelay;
            String tag = StringDecoder.decode(new byte[0], 215);
            String message = StringDecoder2.adSource(new byte[0], 180);
            Logger2.log(tag, message);
            return;
        }
        // Dropping any queued retry first keeps at most one retry pending. Example: 10000 doubles
        // through 20000, 40000 and so on to 640000, then 1280000, which exceeds the cap and is
        // clamped to 1200000, so further failures retry every 20 minutes.
        removeMessages(retryWhat);
        this.retryDelay *= 2;
        if (this.retryDelay > maxDelay) {
            this.retryDelay = maxDelay;
        }
        String tag = StringDecoder.decode(new byte[0], 64);
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[0], 184));
        builder.append(this.retryDelay);
        Logger2.log(tag, builder.toString());
        sendEmptyMessageDelayed(retryWhat, this.retryDelay);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Uploads run only while uploading is allowed, the core is available and getEnabled
        // returns false; otherwise the message is consumed, the three flags are logged and no
        // retry is armed.
        if (ReportConfig.isUploadAllowed() && ReportConfig.checkCoreAvailable() && !ReportConfig.getEnabled()) {
            int what = msg.what;
            if (what == retryWhat) {
                retryUpload();
            } else {
                // Any code other than the retry code is treated as an upload kind and passed
                // straight to UploadManager.
                boolean uploadEvents = UploadManager.getInstance().uploadEvents(what);
                String tag = StringDecoder2.adSource(new byte[0], 133);
                StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[0], 33));
                builder.append(uploadEvents);
                builder.append(StringDecoder2.adSource(new byte[0], 232));
                builder.append(what);
                Logger2.log(tag, builder.toString());
                if (!uploadEvents) {
                    Logger2.log(StringDecoder.decode(new byte[0], 220), StringDecoder2.adSource(new byte[0], 88));
                    // The pending check stops repeated failures from stacking retries; the delay
                    // used is whatever the backoff currently holds and is not reset here.
                    if (!hasMessages(retryWhat)) {
                        sendEmptyMessageDelayed(retryWhat, this.retryDelay);
                        Logger2.log(StringDecoder.decode(new byte[0], 156), StringDecoder.decode(new byte[0], 86) + this.retryDelay);
                    }
                }
            }
        } else {
            String tag = StringDecoder2.adSource(new byte[0], 44);
            StringBuilder builder2 = new StringBuilder(StringDecoder2.adSource(new byte[0], 34));
            builder2.append(ReportConfig.isUploadAllowed());
            builder2.append(StringDecoder.decode(new byte[0], 181));
            builder2.append(ReportConfig.checkCoreAvailable());
            builder2.append(StringDecoder2.adSource(new byte[0], 212));
            builder2.append(ReportConfig.getEnabled());
            Logger2.log(tag, builder2.toString());
        }
    }

    public void start() {
        TaskExecutor.execute(new RetryStartTask(this));
    }

    public void scheduleMessage(int msg, boolean immediate) {
        // While a retry is pending, new requests are dropped, not queued, so the backoff alone
        // drives uploading until an upload succeeds.
        if (hasMessages(retryWhat)) {
            Logger2.log(StringDecoder.decode(new byte[0], 252), StringDecoder.decode(new byte[0], 90) + msg);
            return;
        }
        // An immediate request replaces any pending message of the same kind so that it fires at
        // delay 0; a non-immediate request leaves an existing message untouched.
        if (immediate) {
            removeMessages(msg);
        }
        if (!hasMessages(msg)) {
            long retryInterval = immediate ? 0 : ReportConfig.getRetryInterval(msg);
            String tag = StringDecoder.decode(new byte[0], 38);
            StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[0], 206));
            builder.append(msg);
            builder.append(StringDecoder2.adSource(new byte[0], 60));
            builder.append(retryInterval);
            Logger2.log(tag, builder.toString());
            sendDelayed(msg, retryInterval);
        }
    }

    private void registerReceiver(Context context) {
        if (context != null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder2.adSource(new byte[0], 169));
                // If registration throws, the error is logged and the handler still processes
                // messages, only without connectivity callbacks.
                context.registerReceiver(this.receiver, intentFilter, null, this);
            } catch (Exception e) {
                String tag = StringDecoder2.adSource(new byte[0], 243);
                StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[0], 132));
                builder.append(e);
                Logger2.log(tag, builder.toString());
            }
        }
    }

    private void sendDelayed(int msg, long interval) {
        // Removing first guarantees a single pending message per kind, even for a caller that did
        // not check hasMessages.
        removeMessages(msg);
        Logger2.log(StringDecoder2.adSource(new byte[0], 153), StringDecoder2.adSource(new byte[0], 109) + msg + StringDecoder.decode(new byte[0], 147) + interval);
        sendEmptyMessageDelayed(msg, interval);
    }
}
