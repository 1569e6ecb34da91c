package com.xiaomi.ad.common.device;

import android.content.Context;

/** A provider of the device's id. */
public abstract class DeviceIdProvider {
    public abstract String getDeviceId(Context context);
}
