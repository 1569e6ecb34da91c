package app;

import com.channel.DeviceInfo;

/** The device's state when the reporter starts: network kind and battery level. */
public class DeviceState {

    private static final DeviceState INSTANCE = new DeviceState();

    public int networkType;
    public int batteryLevel;

    public static DeviceState getDeviceState() {
        return INSTANCE;
    }

    public void initState() {
        networkType = DeviceInfo.getNetworkType();
        batteryLevel = DeviceInfo.getBatteryLevel();
    }
}
