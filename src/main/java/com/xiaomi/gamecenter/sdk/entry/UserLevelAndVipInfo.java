package com.xiaomi.gamecenter.sdk.entry;

/** The player's game-centre level and VIP level. */
public class UserLevelAndVipInfo {

    public int level;
    public int vipLevel;
}
