/*
 * Detaches the float view from the window manager and adds it back with layout params sized to the
 * manager's screenSize. It then hands the view the float window listener again and reschedules
 * message 1008 on the float handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import guard.text.strings.codec.decode.StringDecoder;

/**
 * reattach悬浮窗
 */
public class ReattachFloatRunnable implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatManager manager;

	public ReattachFloatRunnable(MiFloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// 有热修复补丁时交由补丁处理
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		MiFloatManager.getWindowManager(manager).removeView(MiFloatManager.getFloatView(manager));
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(manager.screenSize.width, manager.screenSize.height);
		// After removeView the view is expected to have no parent. If it still has one, only an
		// error is logged and addView is attempted anyway.
		if (MiFloatManager.getFloatView(manager).getParent() != null) {
			Logger.e(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 186));
		}
		MiFloatManager.getWindowManager(manager).addView(MiFloatManager.getFloatView(manager), layoutParams);
		MiFloatManager.getFloatView(manager).setFloatWindowListener(MiFloatManager.getFloatWindowListener(manager));
		// Any 1008 already queued is dropped before one is queued for 500 ms later, so
		// back-to-back reattaches push the message back instead of stacking copies.
		MiFloatManager.getFloatHandler(manager).removeMessages(1008);
		MiFloatManager.getFloatHandler(manager).sendEmptyMessageDelayed(1008, 500L);
	}
}
