package sdk.analytics.wrapper.device.ads;

/** The analytics SDK's app: its key and the device id it reports. */
public class AdTemplateLoader {

    private static final AdTemplateLoader INSTANCE = new AdTemplateLoader();

    public String appKey = "";

    public static AdTemplateLoader getContext() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return app.core.common.common.core.DeviceIdResolver.getInstance().getAdContainers();
    }
}
