/*
 * Runs one fault-notice check for an app and acts on the result. run wraps the app info in a
 * MiAppEntry and sends a fault-notice request with it. A usable FaultInfo opens
 * ViewFaultNoticeActivity. A null result or a nonzero code instead starts a regular notice request
 * through NoticeManager, with a NoticeRequestCallback. The platform and app info are fixed at
 * construction.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.SecondaryStringDecoder;

public class FaultNoticeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiAppInfo appInfo;

    public FaultNoticeTask(MiCommplatform miCommplatform, MiAppInfo miAppInfo) {
        this.platform = miCommplatform;
        this.appInfo = miAppInfo;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            try {
                // The same entry object goes to the request and into the activity's extras, so
                // both refer to one app identity.
                MiAppEntry miAppEntry = new MiAppEntry(this.appInfo);
                FaultInfo faultInfo = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), miAppEntry).execute();
                Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 118) + faultInfo);
                // Without a fault notice, fall back to the regular notices
                if (faultInfo == null || faultInfo.getCode() != 0) {
                    NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication, new NoticeRequestCallback(this));
                    return;
                }
                Intent intent = new Intent(MiAntiSDK.getContext(), ViewFaultNoticeActivity.class);
                // The fault info and the app entry travel as two extras; the receiving activity
                // can read them only under these same keys.
                intent.putExtra(StringDecoder.decode(new byte[]{}, 182), faultInfo);
                intent.putExtra(SecondaryStringDecoder.decode(new byte[]{}, 12), miAppEntry);
                MiAntiSDK.getContext().startActivity(intent);
            } catch (Exception e) {
                // Only the message is logged, so a failed request or launch ends the task without
                // falling back to regular notices.
                Logger.e(MiCommplatform.TAG, e.getMessage());
            }
        }
    }
}
