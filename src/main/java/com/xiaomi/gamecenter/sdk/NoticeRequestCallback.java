/*
 * Listener that FaultNoticeTask hands to NoticeManager.requestNotice when no fault notice is
 * shown. It only logs the outcome of the regular notice request: a fixed message on success, or
 * that message plus the failure text on failure.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protection.strings.runtime.codec.impl.StringDecoder;

public class NoticeRequestCallback extends RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reference to the task that created this callback, set once in the constructor.
     */
    public final FaultNoticeTask faultNoticeTask;

    @Override
    public void onFailure(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 213, new Class[]{String.class}, Void.TYPE).isSupported) {
            Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 228) + str);
        }
    }

    @Override
    public void onSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 226));
        }
    }

    public NoticeRequestCallback(FaultNoticeTask task) {
        this.faultNoticeTask = task;
    }
}
