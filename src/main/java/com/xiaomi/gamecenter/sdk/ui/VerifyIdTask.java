/*
 * Asks the server for the player's identity-verification state and passes it to the anti-addiction
 * SDK. run() builds a MessageRequestNewVerifyId from the activity's verify type, uid, session and
 * open id plus the app id, sends it, and parses the JSON reply into a MessageVerifyId. MiAntiSDK
 * gets user info only when the reply says verified or carries status 407. Every other outcome
 * returns without touching it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

import strings.runtime.codec.text.decoder.StringDecoder2;

public class VerifyIdTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity verifyActivity;

    public VerifyIdTask(MiVerifyActivity verifyActivity) {
        this.verifyActivity = verifyActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String result = new MessageRequestNewVerifyId(this.verifyActivity, MiVerifyActivity.getVerifyType(this.verifyActivity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUid(this.verifyActivity), MiVerifyActivity.getSession(this.verifyActivity), MiVerifyActivity.getOpenId(this.verifyActivity)).request();
        // Defaults for when the reply is empty or cannot be parsed; token stays empty and verified
        // stays false unless a MessageVerifyId is built.
        int status = -1;
        String token = "";
        MessageVerifyId verifyId = null;
        boolean verified = false;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultJson = new JSONObject(result);
                verifyId = new MessageVerifyId(resultJson);
                status = verifyId.getStatus();
                verified = verifyId.isVerified();
                token = verifyId.getToken();
                Logger.e(StringDecoder2.decode(new byte[]{},205), String.valueOf(status));
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure marks the status -2 here, but if verifyId was not yet assigned
                // the check below replaces it with -3.
                status = -2;
            }
        }
        // Covers both an empty reply and a JSON failure while building the object, so status
        // becomes -3 and, with verified still false, run returns early.
        if (verifyId == null) {
            status = -3;
        }
        // String.valueOf turns the uid and open id into text; a null object reference would become
        // the text null instead of throwing.
        UserInfo info = new UserInfo(String.valueOf(MiVerifyActivity.getUid(this.verifyActivity)), String.valueOf(MiVerifyActivity.getOpenId(this.verifyActivity)), MiVerifyActivity.getSession(this.verifyActivity));
        info.setToken(token);
        // Verified users are reported under 2027 and marked verified, and status 407 marks a user
        // as not verified. For example, status 200 with verified false returns here without
        // updating MiAntiSDK.
        if (verified) {
            ReporterUtils.getInstance().report(2027);
            info.setVerified(true);
        } else if (status != 407) {
            return;
        } else {
            info.setVerified(false);
        }
        // The user info is set before the package name, and both steps are skipped on the early
        // return.
        MiAntiSDK.setUserInfo(info);
        MiAntiSDK.setPackageName(this.verifyActivity.getPackageName());
    }
}
