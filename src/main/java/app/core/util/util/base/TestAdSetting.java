package app.core.util.util.base;

import com.channel.DeviceInfo;

/** The test-ad setting: ads are asked for as test ads of this device, under its id. */
public class TestAdSetting {

    private String adId;

    public String getAdId() {
        return adId;
    }

    public static class Builder {

        private TestAdSetting loader;
        private boolean enabled;

        public void initialize() {
            loader = new TestAdSetting();
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void loadAd() {
            if (enabled && loader != null) {
                loader.adId = DeviceInfo.getOrCreateUuid();
            }
        }

        public TestAdSetting getInstance() {
            return enabled ? loader : null;
        }
    }
}
