/*
 * Shows a long toast with a decoded message, using the manager's context. Wrapping it in a
 * Runnable lets callers post it to a thread with a Looper, which Toast.makeText needs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import guard.text.strings.codec.decode.StringDecoder;

public class ShowToastRunnable implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatManager manager;

	public ShowToastRunnable(MiFloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// 有热修复补丁时交由补丁处理
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		Toast.makeText(MiFloatManager.getContext(manager), StringDecoder.decode(new byte[]{}, 222), Toast.LENGTH_LONG).show();
	}
}
