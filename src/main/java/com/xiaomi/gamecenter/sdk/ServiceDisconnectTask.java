/*
 * Disconnects the shared SDKConnection while holding MiCommplatform.serviceLock, and logs before
 * and after the call.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import obfuscated.strings.runtime.decode.impl.StringDecoder;

public class ServiceDisconnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public ServiceDisconnectTask(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).a) {
            return;
        }
        // Holding the lock keeps the disconnect from interleaving with other code that
        // synchronizes on serviceLock; the second log line is reached only if disconnect returns
        // normally.
        synchronized (MiCommplatform.serviceLock) {
            Logger.e(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 70));
            SDKConnection.getInstance().disconnect();
            Logger.e(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 43));
        }
    }
}
