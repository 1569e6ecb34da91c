package com.xiaomi.gamecenter.sdk.anti;

public class AppAntiStateChangeListener {

    /** Tells whether the player has passed the real-name check. */
    public interface StateChecker {
        boolean isVerified();
    }
}
