package com.xiaomi.gamecenter.sdk;

/** Stand-in for the service app's messages to the SDK (not served). */
public interface IServiceCallback {
    void onMessage(String message);
}
