package sdk.analytics.wrapper.device;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.DeviceState;
import app.core.common.util.support.PrefsStore;

/**
 * What the reporter adds to its events: the device's common parameters, and the parameters of tracked events
 * (adItemsById) that go with every report until they are flushed. The last event's name and the stored statuses
 * are kept in the app's preferences.
 */
public class SdkBridge {

    public static final String LAST_EVENT_KEY = "last_event";

    private static final SdkBridge INSTANCE = new SdkBridge();

    public final HashMap<String, Object> adItemsById = new HashMap<>();

    public static SdkBridge getInstance() {
        return INSTANCE;
    }

    private HashMap<String, Object> deviceCommon() {
        DeviceInfo device = DeviceInfo.getInstance();
        HashMap<String, Object> common = new HashMap<>();
        common.put("device_id", device.deviceId);
        common.put("android_id", device.androidId);
        common.put("brand", device.brand);
        common.put("model", device.model);
        common.put("carrier", device.carrier);
        common.put("package", device.packageName);
        common.put("network", DeviceState.getDeviceState().networkType);
        common.put("battery", DeviceState.getDeviceState().batteryLevel);
        return common;
    }

    public Object getDeviceCommon(String key, int flag) {
        return deviceCommon().get(key);
    }

    public Map<String, Object> getCommonParams(String eventType, int flag) {
        return deviceCommon();
    }

    public void addCommonParams(Map<String, Object> params) {
        params.putAll(deviceCommon());
    }

    public void putEventMap(String name, HashMap<String, String> extra) {
        adItemsById.put(name, new JSONObject(extra).toString());
    }

    public void flushAll() {
        adItemsById.clear();
    }

    public void saveEventName(String name) {
        PrefsStore.putString(LAST_EVENT_KEY, name);
    }

    /** The last session's last event goes with the reports of this one. */
    public void loadLastSession() {
        String last = PrefsStore.getString(LAST_EVENT_KEY, "");
        if (!last.isEmpty()) {
            adItemsById.put(LAST_EVENT_KEY, last);
        }
    }

    /** The device's state at the start goes with the reports. */
    public void loadStartup() {
        adItemsById.put("start_network", DeviceState.getDeviceState().networkType);
    }

    /** 0 when the device has no network. */
    public int getNetworkState() {
        return com.channel.DeviceInfo.getNetworkType();
    }

    public void setStatus(String key, int status) {
        PrefsStore.putInt(key, status);
    }
}
