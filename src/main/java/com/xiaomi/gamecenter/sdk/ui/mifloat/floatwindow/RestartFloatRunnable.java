/*
 * Rebuilds the float window by calling init and then show on the MiFloatManager singleton. It
 * passes the context held by the manager given to the constructor.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import guard.text.strings.codec.decode.StringDecoder2;

public class RestartFloatRunnable implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatManager manager;

	public RestartFloatRunnable(MiFloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// 有热修复补丁时交由补丁处理
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		try{
			MiFloatManager.getInstance().init(MiFloatManager.getContext(manager));
			MiFloatManager.getInstance().show();
		}catch (Throwable e){
			Logger.e(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 4)+ Logger.getStackTraceString(e));
		}
	}
}
