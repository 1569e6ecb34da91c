/*
 * Handles the floating window's message callbacks: toast requests, incoming message entities, and
 * show and hide requests. A private floatHidden flag decides whether onMessage may show a marquee.
 * The constructor and onShow clear the flag, and onHide sets it. onShowToast does no UI work
 * itself and posts a ToastTask to the main handler; that task reads this listener's context. Every
 * handler except onShowToast catches and logs its exceptions rather than passing them to the
 * caller.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgCallback;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;

import guard.strings.strings.text.text.StringDecoder;
import guard.strings.strings.text.text.StringDecoder2;

public class MiFloatMsgListener implements MiMsgCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final Context context;
    /**
     * True between onHide and the next onShow; only onMessage reads it, to suppress marquees.
     */
    private boolean floatHidden;

    public MiFloatMsgListener(MiCommplatform commplatform, Context applicationContext) {
        this.commplatform = commplatform;
        // Held for ToastTask, which reads this context when it shows the toast.
        this.context = applicationContext;
        this.floatHidden = false;
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgCallback
    public void onShowToast() {
        // If the patch proxy reports the call as handled, the body is skipped and no toast is
        // posted.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[0], 10));
        // The toast is shown later on the main handler's thread, not on the thread that delivered
        // this callback.
        MiCommplatform.MainHandler.post(new ToastTask(this));
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgCallback
    public void onMessage(MiMsgEntity entity) {
        if (PatchProxy.a(new Object[]{entity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[0], 107) + entity);
        // A null entity is logged and then ignored, so the red point and the menu settings keep
        // their current state.
        if (entity == null) {
            return;
        }
        try {
            // No marquee while the float window is hidden
            if (entity.getMarqueeMsg() != null && !this.floatHidden) {
                // Any current marquee is cleared before the entity's marquee message is shown.
                MiMsgManager.getInstance().clearMarquee();
                MiMsgManager.getInstance().showMarquee(entity.getMarqueeMsg());
            }
            // The red point follows each entity, even when the marquee was skipped: it is shown
            // when isMifloatPoint is true and hidden otherwise.
            if (entity.isMifloatPoint()) {
                MiFloatManager.getInstance().showRedPoint();
            } else {
                MiFloatManager.getInstance().hideRedPoint();
            }
            // Menu settings are updated from every non-null entity, unless an exception earlier in
            // this block skips the update.
            FloatMenuSettings.getInstance().update(entity);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, StringDecoder2.decode(new byte[0], 97) + Logger.getStackTraceString(e));
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgCallback
    public void onShow() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[0], 3));
        try {
            // The flag is cleared before showFloat, so it reads false even if showing or
            // refreshing the float throws.
            this.floatHidden = false;
            MiFloatManager.getInstance().showFloat();
            FloatWindowUtils.refresh(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgCallback
    public void onHide() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[0], 201));
        try {
            // The flag is set before the menu is closed and the float is hidden, so later marquees
            // stay suppressed even if either call throws.
            this.floatHidden = true;
            MiFloatManager.getInstance().closeMenu();
            MiFloatManager.getInstance().hideFloat();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
