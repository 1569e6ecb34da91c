package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears the network change and lets the upload scheduler check its queue. */
public class SchedulerReceiver extends BroadcastReceiver {

    public final UploadScheduler scheduler;

    public SchedulerReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.getHandler(scheduler).sendEmptyMessage(10);
    }
}
