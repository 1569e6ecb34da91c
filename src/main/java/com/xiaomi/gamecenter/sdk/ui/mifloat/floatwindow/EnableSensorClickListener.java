/*
 * Turns the sensor feature on when its dialog button is clicked. The dialog is closed first. Then
 * a SensorManager is fetched again from the system and the manager's listener is registered on the
 * first accelerometer. Finally a boolean preference is set to true and the optional callback runs.
 * The preference write and the callback happen whether or not registration worked.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import guard.text.strings.codec.decode.StringDecoder;
import guard.text.strings.codec.decode.StringDecoder2;

public class EnableSensorClickListener implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final MiFloatManager manager;
	public final Dialog dialog;
	public final MiFloatManager.FloatCallback callback;

	public EnableSensorClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.FloatCallback callback) {
		this.manager = manager;
		this.dialog = dialog;
		this.callback = callback;
	}


	@Override
	public void onClick(View v) {
		// 有热修复补丁时交由补丁处理
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
		dialog.dismiss();
		// The fetched SensorManager is stored on the manager and read back through
		// getSensorManager below. If the system returns null, the whole sensor block is skipped.
		MiFloatManager.setSensorManager(this.manager,(SensorManager) MiFloatManager.getContext(this.manager).getSystemService(StringDecoder.decode(new byte[]{}, 133)));
		if (MiFloatManager.getSensorManager(this.manager) != null) {
			List<Sensor> sensorList = MiFloatManager.getSensorManager(this.manager).getSensorList(Sensor.TYPE_ACCELEROMETER);
			String sensorError;
			// Each of three outcomes builds one log line: no list, an empty list, or a
			// registration attempt on sensorList.get(0) at SENSOR_DELAY_UI with its true or false
			// result appended. Every outcome is logged with Logger.e.
			if (sensorList == null) {
				sensorError = StringDecoder2.decode(new byte[]{}, 135);
			} else if (sensorList.size() == 0) {
				sensorError = StringDecoder.decode(new byte[]{}, 57);
			} else {
				boolean registerSensorSuccess = MiFloatManager.getSensorManager(this.manager).registerListener(
						MiFloatManager.getSensorListener(this.manager), sensorList.get(0), SensorManager.SENSOR_DELAY_UI);
				sensorError = StringDecoder.decode(new byte[]{}, 206) + registerSensorSuccess;
			}
			Logger.e(sensorError);
		}

		SharedPreferences sharePreferences = MiFloatManager.getContext(this.manager).getSharedPreferences(
				StringDecoder2.decode(new byte[]{}, 131), 0);
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.putBoolean(StringDecoder.decode(new byte[]{}, 24), true);
		editor.apply();

		if (callback != null) {
			callback.onComplete();
		}
	}
}
