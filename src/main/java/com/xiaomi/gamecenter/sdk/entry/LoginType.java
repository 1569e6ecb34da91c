package com.xiaomi.gamecenter.sdk.entry;

/** How the player logs in. */
public enum LoginType {
    AUTO, MANUAL
}
