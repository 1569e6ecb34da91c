package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/** Whether the play-time heartbeat is reported to the service. */
public class HeartBeatTimeReporter {
    public static boolean reportEnabled = true;
}
