/*
 * Performs one login through the game-centre service app on a worker thread, queued by
 * MiCommplatform.miLogin and by SDKAccountUtil.startLogin. It marks the player logged out and may
 * first open a component of the service app. Only when SDKConnection reports CONNECTED does it
 * call the service's miLogin under MiCommplatform.serviceLock, store the returned account and tell
 * the listener the code and account, using -102 for each failure it detects itself. An exception
 * anywhere leads to a fallback that waits for the game's window and retries if the service app has
 * been installed meanwhile.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.utils.ReportData;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiAddictionHelper;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoCache;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import stringguard.runtime.core.codec.text.StringDecoder;
import stringguard.runtime.core.codec.text.StringDecoder2;

/**
 * Each instance serves one login, and its listener is called on the executing worker thread, not
 * on the main thread.
 */
public class ServiceLoginTask implements Runnable {

    /**
     * The Redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Login type.
     */
    public final LoginType loginType;

    /**
     * The Activity.
     */
    public final Activity activity;

    /**
     * The extra data.
     */
    public final String extraData;

    /**
     * The Listener.
     */
    public final OnLoginProcessListener listener;

    /**
     * Instantiates a new service login task.
     *
     * @param activity  the activity
     * @param listener  the listener
     * @param loginType the login type
     * @param extraData the extra data
     */
    public ServiceLoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType,
               String extraData) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extraData = extraData;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 267,
                new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, StringDecoder2.decode(new byte[]{-53, -65, -34, -84, -40, -8, -108, -5, -100, -11,
                    -101, -69, -39, -96, -128, -13, -106, -28, -110, -5, -104, -3}, 184));
            // Cleared first so the flag stays false on every failure path; only a returned account
            // sets it true again below.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM rom = OSUtils.getRom();
            // The service component is started only when the ROM matches neither of the two names
            // decoded here. Any exception from the launch, such as a missing activity, is printed
            // and the login goes on.
            if (!StringDecoder.decode(new byte[]{}, 121).equalsIgnoreCase(rom.name())
                    && !StringDecoder.decode(new byte[]{}, 229).equalsIgnoreCase(rom.name())) {
                Intent intent = new Intent();
                final ComponentName componentName = new ComponentName(AppInfo.servicePackage,
                        StringDecoder2.decode(new byte[]{}, 34));
                try {
                    intent.setComponent(componentName);
                    intent.setAction(StringDecoder.decode(new byte[]{}, 241));
                    activity.startActivity(intent);
                    // The worker pauses 500 ms after the launch before the connection state is
                    // read.
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MiCommplatform comm = MiCommplatform.getInstance();
            // Only state 0 (CONNECTED) goes on. CONNECTING counts as a failure too, so a login
            // started while the binding is still in progress ends with -102 instead of waiting.
            if (SDKConnection.getConnectStatus() != 0) {
                // login fail
                MiCommplatform.getInstance().setTouch(false);
                OneTrackNumBean nb = new OneTrackNumBean.Builder().num(4010).build();
                DataCollectFactory.getInstance().trackNum(nb);
                this.listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            OneTrackNumBean nb = new OneTrackNumBean.Builder().num(2011).build();
            DataCollectFactory.getInstance().trackNum(nb);

            Bundle extraBundle = new Bundle();
            // The bundle carries the login type's name, the caller's extra only when it is
            // non-empty (null or "" is left out), and one fixed pair.
            extraBundle.putString(StringDecoder2.decode(new byte[]{}, 181), this.loginType.toString());
            if (!TextUtils.isEmpty(this.extraData)) {
                extraBundle.putString(StringDecoder.decode(new byte[]{}, 209), this.extraData);
            }
            extraBundle.putString(StringDecoder2.decode(new byte[]{}, 255),
                    StringDecoder.decode(new byte[]{}, 28));
            LoginResult loginResult = null;
            MiAccountInfo account = null;
            // The service call holds serviceLock, so it never overlaps another block synchronized
            // on the same lock. Should getService() return null after the state check above, the
            // resulting exception lands in the fallback below.
            synchronized (MiCommplatform.serviceLock) {
                Logger.e(MiCommplatform.TAG, StringDecoder2.decode(new byte[]{}, 153));
                loginResult = SDKConnection.getService().miLogin(comm.getVersion(), null, extraBundle);
                Logger.e(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 2));
                // The account is stored only for a non-null result whose code is not -116 and
                // which carries an account; otherwise any earlier account in MiAppInfo stays.
                if (loginResult != null && loginResult.getErrcode() != -116) {
                    account = loginResult.getAccount();
                    if (account != null) {
                        comm.getMiAppInfo().setAccount(account);
                    }
                }
            }

            Logger.d(StringDecoder.decode(new byte[]{}, 189) + loginResult);

            // The float cache receives the result even when it is null.
            FloatUserInfoCache.getInstance().setLoginResult(loginResult);
            OneTrackNumBean nbLoginAnswered = new OneTrackNumBean.Builder().num(2012).build();
            DataCollectFactory.getInstance().trackNum(nbLoginAnswered);

            comm.setTouch(false);

            // A null result from the service means no answer: the listener gets -102 and no
            // account.
            if (loginResult == null) {
                OneTrackNumBean nbLoginA = new OneTrackNumBean.Builder().num(4012).build();
                DataCollectFactory.getInstance().trackNum(nbLoginA);

                this.listener.finishLoginProcess(
                        -102,
                        null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            } else if (loginResult.getErrcode() == -18008) {
                // the service reports this code with a toast; the login fails
                comm.sendToastMsg();
                OneTrackNumBean nbToast = new OneTrackNumBean.Builder().num(4011).build();
                DataCollectFactory.getInstance().trackNum(nbToast);
                this.listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            } else {
                // Code 0 reports the uid twice to tracking, then takes the fuid from the stored
                // account: "12345" becomes 12345 for ReportData, while an empty or non-numeric
                // fuid such as "abc" is reported as 0.
                if (loginResult.getErrcode() == 0) {
                    OneTrackNumBean nbLoggedIn = new OneTrackNumBean.Builder().num(20).step(loginResult.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(nbLoggedIn);
                    OneTrackNumBean nbLoggedInUid = new OneTrackNumBean.Builder().num(2100).step(loginResult.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(nbLoggedInUid);

                    String fuid = comm.getFuidFromService();
                    AntiAddictionHelper.getInstance().onLoginSuccess();
                    DataCollectFactory.getInstance().updateFuid(fuid);
                    if (!TextUtils.isEmpty(fuid)) {
                        try {
                            ReportData.setFuid(Long.parseLong(fuid));
                        } catch (Exception e) {
                            ReportData.setFuid(0);
                        }
                    } else {
                        ReportData.setFuid(0);
                    }
                } else {
                    OneTrackNumBean errcode_id = new OneTrackNumBean.Builder().num(4012).build();
                    DataCollectFactory.getInstance().trackNum(errcode_id);
                    MiFloatManager.getInstance().onLoginFailed();
                }
                // Code -116 skips the logged-in steps and answers with whatever account MiAppInfo
                // already held, which is null if none was stored before.
                if (loginResult.getErrcode() != -116) {
                    if (account != null) {
                        // Level and VIP info is reset to null before the new account's details are
                        // fetched. getMilinkAccountProps returns null in MiCommplatform, so the
                        // props branch does not run there.
                        FloatUserInfoCache.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                        MilinkAccountProps props = comm.getMilinkAccountProps();
                        if (props != null) {
                            FloatUserInfoCache.getInstance().setMilinkAccountProps(props);
                        }
                        // The account task runs on HyUtils' executor, so the listener below is
                        // told without waiting for it.
                        HyUtils.getExecutor().submit(new LoginAccountTask(this, account));
                        SDKConnection connection = SDKConnection.getInstance();
                        connection.notifyLoggedIn();
                        SDKAccountUtil.onLoggedIn();
                        MiCommplatform.IS_LOGGED_IN = true;
                        MiFloatManager.getInstance().onLoginSucceeded();
                    }
                    Logger.e(StringDecoder2.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 204)
                            + loginResult.getErrcode() + StringDecoder.decode(new byte[]{}, 99)
                            + (loginResult.getAccount() == null));
                    // Every result that reaches this point gives the listener the service's own
                    // code and account, not -102.
                    this.listener.finishLoginProcess(loginResult.getErrcode(),
                            loginResult.getAccount());
                    return;
                }
                Logger.e(StringDecoder.decode(new byte[]{}, 64), StringDecoder2.decode(new byte[]{}, 15)
                        + loginResult.getErrcode() + StringDecoder.decode(new byte[]{}, 1)
                        + (comm.getMiAccountInfo() == null));
                this.listener.finishLoginProcess(loginResult.getErrcode(),
                        comm.getMiAccountInfo());
                return;
            }
        } catch (Exception e) {
            Logger.e(Logger.getStackTraceString(e));
            MiCommplatform.getInstance().setTouch(false);
            // When the service app is missing, the worker polls every 500 ms until the activity
            // has window focus or is finishing; an interrupt restores the flag and ends the wait
            // early.
            if (!MiCommplatform.isSdkServiceExist(this.activity)) {
                try {
                    while (!this.activity.hasWindowFocus() && !this.activity.isFinishing()) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                    // If the app was installed in the meantime, a fresh task with the same
                    // arguments is queued through SDKAccountUtil.startLogin, and this run ends
                    // without telling the listener.
                    if (MiCommplatform.isSdkServiceExist(this.activity)) {
                        OneTrackNumBean nb = new OneTrackNumBean.Builder().num(2010).build();
                        DataCollectFactory.getInstance().trackNum(nb);
                        SDKAccountUtil.startLogin(this.activity, this.listener,
                                this.loginType, this.extraData);
                    } else {
                        OneTrackNumBean nb = new OneTrackNumBean.Builder().num(4014).build();
                        DataCollectFactory.getInstance().trackNum(nb);
                        this.listener.finishLoginProcess(
                                -102,
                                null);
                        MiFloatManager.getInstance().onLoginFailed();
                    }
                } catch (Exception ex) {
                    this.listener.finishLoginProcess(
                            -102,
                            null);
                    MiFloatManager.getInstance().onLoginFailed();
                    ex.printStackTrace();
                }
            } else {
                // The app is installed but the login still failed: the stack trace is tracked and
                // the listener gets -102.
                OneTrackNumBean nb = new OneTrackNumBean.Builder().num(4013).exStack(Logger.getStackTraceString(e)).build();
                DataCollectFactory.getInstance().trackNum(nb);

                this.listener.finishLoginProcess(
                        -102,
                        null);
                MiFloatManager.getInstance().onLoginFailed();
            }
        } finally {
            // Also runs after each return inside the try, so touch is false when run finishes,
            // whichever branch was taken.
            MiCommplatform.getInstance().setTouch(false);
        }
    }

}
