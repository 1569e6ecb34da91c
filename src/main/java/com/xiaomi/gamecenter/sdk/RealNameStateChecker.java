/*
 * Answers the anti-addiction rules' question of whether the player's real name is verified.
 * MiCommplatform hands one instance out through getStateChecker, and isVerified runs
 * VerifyID.verify and blocks until its callback answers.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

import obfuscated.strings.runtime.decode.impl.StringDecoder;

public class RealNameStateChecker implements AppAntiStateChangeListener.StateChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public RealNameStateChecker(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public boolean isVerified() {
        PatchProxyResult patchProxyResult = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (patchProxyResult.a) {
            return ((Boolean) patchProxyResult.b).booleanValue();
        }
        // A one-element array lets the callback object write the outcome that this method returns
        // after the wait.
        final boolean[] verified = new boolean[]{false};
        final CountDownLatch latch = new CountDownLatch(1);
        VerifyID.verify(MiCommplatform.getApplicationContext(), StringDecoder.decode(new byte[]{}, 203), 404, new VerifyResultCallback(this, verified, latch));
        // Blocks until the callback stores the outcome and counts the latch down
        try {
            latch.await();
        } catch (InterruptedException e) {
            // On interruption the flag is restored and whatever the array holds is returned: false
            // unless the callback already wrote true.
            Thread.currentThread().interrupt();
        }
        return verified[0];
    }
}
