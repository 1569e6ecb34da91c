package com.xiaomi.gamecenter.sdk;

/** Told of a reward query's answer: the message, the rewards and their state, or the error code. */
public interface RewardListener {
    void onSuccess(String message, String rewards, boolean status);

    void onError(int code);
}
