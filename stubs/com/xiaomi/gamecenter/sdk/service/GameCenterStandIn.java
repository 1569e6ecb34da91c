package com.xiaomi.gamecenter.sdk.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.IServiceCallback;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Xiaomi's game-centre service app and its servers (not served): it takes a connection from an app
 * with an app id, answers every login with "not logged in" (-102) and every payment with unpaid (-18003). A test
 * may set {@link #paid} to answer payments as paid; nothing else does.
 */
public class GameCenterStandIn extends IGameCenterSDK.Stub {

    public static final int NOT_LOGGED_IN = -102;
    public static final int UNPAID = -18003;

    /** Whether payments are answered as paid; only tests set it. */
    public static volatile boolean paid;

    /** The anti-addiction settings the SDK sent, as "method|package|value". */
    public final List<String> calls = new ArrayList<>();

    @Override
    public void disableAnti(String packageName, boolean disabled) {
        calls.add("disableAnti|" + packageName + "|" + disabled);
    }

    @Override
    public void disableHeartBeatReport(String packageName, boolean disabled) {
        calls.add("disableHeartBeatReport|" + packageName + "|" + disabled);
    }

    @Override
    public int ConnServiceNew(MiAppInfo appInfo, Bundle clientInfo) {
        return appInfo != null && !TextUtils.isEmpty(appInfo.getAppId()) ? 0 : 2;
    }

    private IServiceCallback callback;

    @Override
    public void registCallback(IServiceCallback callback, Bundle clientInfo) {
        this.callback = callback;
    }

    /** Sends the app a message, as the service app does (tests alone send them). */
    public void sendMessage(String message) {
        callback.onMessage(message);
    }

    @Override
    public ErrorInfo getLastConnectError(String appId) {
        return null;
    }

    @Override
    public LoginResult miLogin(int version, String extra, Bundle data) {
        return new LoginResult(NOT_LOGGED_IN, null);
    }

    @Override
    public int miUniPay(MiBuyInfo buyInfo, int version, String extra) {
        return paid && buyInfo.isValid() ? 0 : UNPAID;
    }
}
