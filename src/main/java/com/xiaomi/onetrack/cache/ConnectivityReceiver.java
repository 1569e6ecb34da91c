/*
 * onReceive does no work itself. Each broadcast submits a StartupTask holding this receiver to
 * TaskExecutor, and the task reaches the retry handler through the public field set at
 * construction.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** Hears the network change and starts the pending uploads again. */
public class ConnectivityReceiver extends BroadcastReceiver {

    public final RetryHandler retryHandler;

    public ConnectivityReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new StartupTask(this));
    }
}
