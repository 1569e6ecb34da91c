/*
 * Runs one blocking login attempt: opens the login page for a result, waits on a lock until its
 * callback answers, then reads the account and result code from the shared response action. A null
 * account with code -15, -16 or -17 starts a new login through MiCommplatform and ends this run
 * without calling the listener. Every other outcome records a tracking event, updates the global
 * login state and passes the code and account to the listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatUserInfoCache;

import stringcrypt.runtime.codec.pool.keys.StringTable;
import stringcrypt.runtime.codec.pool.keys.StringVault;

/**
 * Holds what one login attempt needs and is run once per attempt; run blocks its thread until the
 * login page answers.
 */
public class LoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnLoginProcessListener loginListener;
    /**
     * Sent to the login page as a boolean extra in the response action.
     */
    public final boolean loginFlag;

    public LoginTask(boolean flag, Activity activity, OnLoginProcessListener listener) {
        loginFlag = flag;
        this.activity = activity;
        loginListener = listener;
    }

    @Override
    public void run() {
        // When the patch proxy reports this call as handled, run does nothing here, so no login
        // state changes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        /** 标记登录过程中 */
        MiCommplatform.IS_LOGGED_IN = false;

        // the callback notifies this lock once the login page has returned its result
        final byte[] lock = new byte[]{};
        // One object carries both the request extras and the result, because the callback receives
        // it and writes the result into it.
        ActionTransfor.DataAction responseAction = new ActionTransfor.DataAction();
        responseAction.extras.putBoolean(StringVault.decode(new byte[]{}, 144), loginFlag);
        responseAction.extras.putString(StringTable.decode(new byte[]{}, 42), SDKAccountUtil.accountTag);
        Logger.e(StringVault.decode(new byte[]{}, 197), StringVault.decode(new byte[]{}, 116));
        com.xiaomi.gamecenter.sdk.ui.FlagStore.setFlag(MiClassKey.loginEntry);
        ActionTransferUtils.startForResult(activity, MiClassKey.loginEntry, responseAction,
                new LoginActionCallback(this, responseAction, lock), true);

        synchronized (lock) {
            try {
                // Control stays here until the callback notifies the lock; only after that are the
                // result code and extras read.
                lock.wait();
            } catch (Exception e) {
            }
        }

        com.xiaomi.gamecenter.sdk.ui.FlagStore.clearFlag(MiClassKey.loginEntry);

        MiAccountInfo accountInfo = (MiAccountInfo) responseAction.extras.getParcelable(StringVault.decode(new byte[]{}, 202));
        // A missing int extra reads as 0, so loginFromType is 0 when the page gave no source.
        int loginFromType = responseAction.extras.getInt(StringTable.decode(new byte[]{}, 14));
        OneTrackNumBean bean = null;
        // With no account, codes -15 and -16 restart login with two different decoded arguments
        // and -17 with null, all through the stored activity and listener rather than this task's
        // fields.
        if (accountInfo == null) {
            int resultCode = responseAction.resultCode;
            if (resultCode == -15) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, StringTable.decode(new byte[]{}, 229));
                return;
            } else if (resultCode == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, StringTable.decode(new byte[]{}, 206));
                return;
            } else if (resultCode == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                return;
            } else {
                /** 登录失败 */
                bean = new OneTrackNumBean.Builder().num(2047).build();
                DataCollectFactory.getInstance().trackNum(bean);
            }
        } else if (responseAction.resultCode == 0) {
            /** 登录成功 */
            try {
                Logger.e(StringVault.decode(new byte[]{}, 122), StringTable.decode(new byte[]{}, 232) + activity.getPackageName() + StringVault.decode(new byte[]{}, 214) + responseAction.resultCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The login source is sent as the step of event 20, so each source is counted apart.
            bean = new OneTrackNumBean.Builder().num(20).step(String.valueOf(loginFromType)).build();
            DataCollectFactory.getInstance().trackNum(bean);

            bean = new OneTrackNumBean.Builder().num(2045).build();
            DataCollectFactory.getInstance().trackNum(bean);

            bean = new OneTrackNumBean.Builder().num(2100).build();
            DataCollectFactory.getInstance().trackNum(bean);

            MiCommplatform.getInstance().getMiAppInfo().setAccount(accountInfo);
            // Cleared so no level or VIP info cached from before this login stays in use.
            FloatUserInfoCache.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
            MiCommplatform.IS_LOGGED_IN = true;
            MiFloatManager.getInstance().onLoggedIn();
        } else if (responseAction.resultCode == -12) {
            bean = new OneTrackNumBean.Builder().num(10).build();
            DataCollectFactory.getInstance().trackNum(bean);
        } else {
            /** 其他失败 */
            bean = new OneTrackNumBean.Builder().num(2046).build();
            DataCollectFactory.getInstance().trackNum(bean);
        }
        // Reached by every path except the three restarts, so touch is switched off once per
        // finished attempt.
        MiCommplatform.getInstance().setTouch(false);
        // Login state here follows only whether an account came back, so an account returned with
        // code -12 still ends with IS_LOGGED_IN true.
        if (accountInfo == null) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(StringTable.decode(new byte[]{}, 199), StringTable.decode(new byte[]{}, 66));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(StringVault.decode(new byte[]{}, 78), StringTable.decode(new byte[]{}, 239));
        }
        // The listener always gets the page's raw result code; the account is null on any failure
        // without an account.
        loginListener.finishLoginProcess(responseAction.resultCode, accountInfo);
    }
}
