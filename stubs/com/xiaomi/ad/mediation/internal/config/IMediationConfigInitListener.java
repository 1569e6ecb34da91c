package com.xiaomi.ad.mediation.internal.config;

/** Part of the stand-in for Xiaomi's ad-mediation SDK (not served): told how its start went. */
public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int errorCode);
}
