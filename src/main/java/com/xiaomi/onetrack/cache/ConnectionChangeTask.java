/*
 * Handles a broadcast Intent that UploadTriggerReceiver passes in, after being run as a Runnable.
 * For either of two accepted actions it logs, asks UploadManager to upload with a state value, and
 * has UploadScheduler schedule the next upload. Any other action does nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

import guard.runtime.text.secure.strings.BaseActivity;
import guard.runtime.text.secure.strings.StringDecoder;

/**
 * 收到指定广播时，会执行的任务。触发一次事件上传
 */
public class ConnectionChangeTask implements Runnable {

    public final UploadTriggerReceiver owner;
    public final Intent intent;

    public ConnectionChangeTask(UploadTriggerReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(BaseActivity.decode(new byte[]{}, 22))
                || action.equals(StringDecoder.decode(new byte[]{}, 218))) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 65),
                    BaseActivity.decode(new byte[]{}, 109));

            // The state defaults to 2 and becomes 0 only when the action equals one further
            // constant, which is compared separately from the two accepted ones.
            int state = 2;
            if (action.equals(BaseActivity.decode(new byte[]{}, 66))) {
                state = 0;
            }
            UploadManager.getInstance().upload(state, false);
            // Scheduling comes after the immediate upload request.
            UploadScheduler.getInstance().scheduleUpload();
        }
    }
}
