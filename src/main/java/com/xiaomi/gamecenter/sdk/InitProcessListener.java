/*
 * Receives the SDK init-process callbacks on behalf of the MiOauthProvider given at construction.
 * Unless a patch takes the call, finishInitProcess writes one debug log line with a decoded tag
 * and message.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import shield.strings.runtime.codec.impl.StringDecoder;

/**
 * Logs the end of the SDK init process; the splash end is ignored.
 */
public class InitProcessListener implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider provider;

    @Override
    public void finishInitProcess(List<String> list, int i) {
        ChangeQuickRedirect changeQuickRedirect = InitProcessListener.changeQuickRedirect;
        // The arguments are boxed into an array for the patch, and index 240 identifies this
        // method. The list and int reach only the patch, never the log.
        if (PatchProxy.proxy(new Object[]{list, Integer.valueOf(i)}, this, changeQuickRedirect, false, 240, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 57));
    }

    @Override
    public void onMiSplashEnd() {
    }

    /**
     * Stores the provider as given, with no null check.
     */
    public InitProcessListener(MiOauthProvider miOauthProvider) {
        this.provider = miOauthProvider;
    }
}
