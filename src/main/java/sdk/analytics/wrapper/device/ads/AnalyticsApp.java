package sdk.analytics.wrapper.device.ads;

/** The analytics SDK's app: its key and the device id it reports. */
public class AnalyticsApp {

    private static final AnalyticsApp INSTANCE = new AnalyticsApp();

    public String appKey = "";

    public static AnalyticsApp getContext() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return app.core.common.common.core.DeviceIdResolver.getInstance().getAdContainers();
    }
}
