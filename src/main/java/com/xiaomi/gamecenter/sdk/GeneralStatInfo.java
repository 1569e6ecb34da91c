package com.xiaomi.gamecenter.sdk;

/** The statistics' common values: the player's game-centre id (fuid). */
public class GeneralStatInfo {

    public static long fuid;

    public static void setFuid(long id) {
        fuid = id;
    }
}
