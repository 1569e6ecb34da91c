/*
 * Starts the connectivity receiver's retry handler and, when the network is connected, queues
 * upload kinds 0, 1 and 2 at their configured retry intervals. Kinds that already have a pending
 * message keep it, and any exception is logged rather than propagated.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import stringcrypt.runtime.support.codec.decoder.StringDecoder2;

public class StartupTask implements Runnable {
    public final ConnectivityReceiver receiver;

    public StartupTask(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The handler is started before the network check, so it starts even when the device is
        // offline or the check throws.
        this.receiver.retryHandler.start();
        try {
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
            String tag = StringDecoder2.adSource(new byte[]{-71, -55, -91, -54, -85, -49, -101, -14, -97, -6, -120}, 236);
            StringBuilder builder = new StringBuilder(StringDecoder2.adSource(new byte[0], 117));
            builder.append(isNetworkConnected);
            Logger2.log(tag, builder.toString());
            if (isNetworkConnected) {
                int[] policies = {0, 1, 2};
                for (int i = 0; i < 3; i++) {
                    int what = policies[i];
                    int retryInterval = ReportConfig.getRetryInterval(what);
                    // Skipping kinds that are already queued keeps their earlier schedule instead
                    // of postponing it.
                    if (!this.receiver.retryHandler.hasMessages(what)) {
                        this.receiver.retryHandler.sendEmptyMessageDelayed(what, retryInterval);
                    }
                }
            }
        } catch (Exception e) {
            String tag = StringDecoder2.adSource(new byte[0], 84);
            StringBuilder builder2 = new StringBuilder(StringDecoder2.adSource(new byte[0], 96));
            builder2.append(e);
            Logger2.log(tag, builder2.toString());
        }
    }
}
