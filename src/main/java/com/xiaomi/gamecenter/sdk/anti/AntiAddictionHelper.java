/*
 * Keeps one shared helper that, after a login succeeds, logs whether the SDK's own anti-addiction
 * rules are on in MiAntiConstants.
 */
package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The anti-addiction rules' part of a login. */
public class AntiAddictionHelper {

    private static final AntiAddictionHelper INSTANCE = new AntiAddictionHelper();

    public static AntiAddictionHelper getInstance() {
        return INSTANCE;
    }

    public void onLoginSuccess() {
        Logger.i("anti-addiction: logged in, rules " + (MiAntiConstants.antiEnabled ? "on" : "off"));
    }
}
