/*
 * Device-id provider backed by the ReflectedDeviceId singleton. It also checks that two build
 * properties, with names decoded on each call, are both non-empty.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.channel.DeviceInfo;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

public class ReflectedDeviceIdProvider extends DeviceIdProvider {
    public static final String a = null;
    public static final String b = null;

    @Override
    public String getDeviceId(Context context) {
        return ReflectedDeviceId.getInstance(context).getDeviceId();
    }

    public static boolean hasBuildProperties() {
        return !TextUtils.isEmpty(DeviceInfo.getBuildProperty(StringDecoder2.decode(new byte[] {}, 180))) && !TextUtils.isEmpty(DeviceInfo.getBuildProperty(StringDecoder.decode(new byte[] {}, 142)));
    }
}
