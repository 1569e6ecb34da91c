/*
 * Takes down the open float menu. The click view and the menu view are removed from their parents,
 * and the manager drops its menu view and resets the clicked flag. Temporary menu state is cleared
 * only when clearMenu is true, and the float view resumes rotation if the manager has rotation
 * enabled.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatAnimationUtils;

import guard.text.strings.codec.decode.StringDecoder;

public class HideFloatRunnable implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatManager manager;
	public final boolean clearMenu;

	public HideFloatRunnable(MiFloatManager manager, boolean clearMenu) {
		this.manager = manager;
		this.clearMenu = clearMenu;
	}

	@Override
	public void run() {
		// 有热修复补丁时交由补丁处理
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Any exception along the way is caught and logged with its stack trace, so a partial
		// teardown ends there instead of throwing out of run().
		try{
			MiFloatAnimationUtils.removeFromParent(MiFloatManager.getClickView(manager));
			MiFloatAnimationUtils.removeFromParent(MiFloatManager.getMenuView(manager));
			MiFloatManager.setMenuView(manager, null);
			MiFloatManager.setFloatViewClicked(manager, false);
			if (clearMenu) {
				MiFloatManager.clearFloatMenuTempState(manager);
			}
			if (MiFloatManager.isRotationEnabled(manager)) {
				MiFloatManager.mFloatView.resumeRotation();
			}
		}catch (Exception e){
			Logger.e(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 187)+Logger.getStackTraceString(e));
		}
	}
}
