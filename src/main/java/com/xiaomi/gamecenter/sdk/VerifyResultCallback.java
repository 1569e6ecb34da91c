/*
 * Carries a real-name verdict from VerifyID back to a waiting thread: the verdict goes into a
 * shared one-element array, then the shared latch is counted down.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

/** Hands the real-name verdict to the waiting check. */
public class VerifyResultCallback implements VerifyID.Callback {

    private final boolean[] verified;
    private final CountDownLatch latch;

    public VerifyResultCallback(RealNameStateChecker checker, boolean[] verified, CountDownLatch latch) {
        this.verified = verified;
        this.latch = latch;
    }

    @Override
    public void onResult(boolean result) {
        verified[0] = result;
        // Counting down after the write means a thread released from the latch's await sees the
        // verdict in verified[0].
        latch.countDown();
    }
}
