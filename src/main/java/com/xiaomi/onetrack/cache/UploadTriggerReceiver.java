package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears the network change and hands it to the event store's background thread. */
public class UploadTriggerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundHandler.post(new ConnectionChangeTask(this, intent));
    }
}
