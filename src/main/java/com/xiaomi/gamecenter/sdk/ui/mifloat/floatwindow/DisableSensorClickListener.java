/*
 * Turns the sensor feature off when its dialog button is clicked. A boolean preference is set to
 * false, the manager's sensor listener is unregistered, the dialog is closed, and the optional
 * callback is told the choice is done. The manager, dialog and callback all come in through the
 * constructor.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import guard.text.strings.codec.decode.StringDecoder;

public class DisableSensorClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatManager manager;
	public final Dialog dialog;
	public final MiFloatManager.FloatCallback callback;

	public DisableSensorClickListener(MiFloatManager manager,Dialog dialog,MiFloatManager.FloatCallback callback) {
		this.manager = manager;
		this.dialog=dialog;
		this.callback=callback;
	}


	@Override
	public void onClick(View v) {
		// 有热修复补丁时交由补丁处理
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
		SharedPreferences sharePreferences = MiFloatManager.getContext(this.manager).getSharedPreferences(
				StringDecoder.decode(new byte[]{}, 112), 0);
		// Mode 0 is Context.MODE_PRIVATE. apply() writes in the background, so the flag may not be
		// on disk yet when the listener is unregistered below.
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.putBoolean(StringDecoder.decode(new byte[]{}, 226), false);
		editor.apply();
		MiFloatManager.getSensorManager(this.manager).unregisterListener(MiFloatManager.getSensorListener(this.manager));
		dialog.dismiss();

		if (callback != null) {
			callback.onComplete();
		}
	}
}
