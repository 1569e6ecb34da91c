package com.xiaomi.gamecenter.sdk.anti;

/** Whether the SDK's own anti-addiction rules are on (the service app's are used otherwise). */
public class MiAntiConstants {
    public static boolean antiEnabled;
}
