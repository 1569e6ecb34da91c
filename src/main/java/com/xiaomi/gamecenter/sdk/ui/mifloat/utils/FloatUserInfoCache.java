/*
 * Holds, in one process-wide instance, the player's last login result, level and VIP info, and
 * account properties for the float ball. Each setter replaces its value and each getter returns
 * what was last set, or null before any set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/** What the float ball shows of the player: the last login, levels and account properties. */
public class FloatUserInfoCache {

    /**
     * Created when the class loads, so getInstance always returns the same object and needs no
     * check.
     */
    private static final FloatUserInfoCache INSTANCE = new FloatUserInfoCache();

    private LoginResult loginResult;
    private UserLevelAndVipInfo levels;
    private MilinkAccountProps props;

    public static FloatUserInfoCache getInstance() {
        return INSTANCE;
    }

    public void setLoginResult(LoginResult result) {
        loginResult = result;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        levels = info;
    }

    public UserLevelAndVipInfo getUserLevelAndVipInfo() {
        return levels;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        this.props = props;
    }
}
