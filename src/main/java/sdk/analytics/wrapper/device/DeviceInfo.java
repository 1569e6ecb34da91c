/*
 * Gathers device, app and install details for analytics. A lazily created singleton holds public
 * fields. These start as constructor defaults and are filled only when refreshDeviceInfo runs,
 * reading from com.channel.DeviceInfo, the AnalyticsApp context and android.os.Build. The getter
 * methods do not use those fields. Each call queries its source again, whether PrefsStore,
 * SdkConfig, TelephonyInfo, SettingsHelper or com.channel.DeviceInfo, so results can differ
 * between calls.
 */
package sdk.analytics.wrapper.device;

import android.os.Build;
import android.text.TextUtils;

import com.settingskit.SettingsHelper;

import java.util.Locale;

import sdk.analytics.core.common.app.SdkConfig;
import app.core.common.util.support.PrefsStore;
import sdk.analytics.wrapper.device.ads.AnalyticsApp;
import sdk.analytics.wrapper.device.telephony.TelephonyInfo;
import sdk.core.common.util.strings.StringDecoder;
import sdk.core.common.util.strings.StringDecoder2;

public class DeviceInfo {

    public static DeviceInfo instance;
    public String adContainers;
    public String uuid;
    public String deviceId;
    public String registrationId;
    public String deviceFingerprint;
    public String cachedId;
    public String storedToken;
    public String androidId;
    public String attachDefaultAdView;
    public String osVersion;
    public String brand;
    public String model;
    public String carrier;
    public String packageName;
    public int retryLimit;

    /**
     * Most fields start as empty strings, and retryLimit starts at zero. attachDefaultAdView and
     * carrier instead take StringDecoder output.
     */
    public DeviceInfo() {
        adContainers = "";
        uuid = "";
        deviceId = "";
        registrationId = "";
        deviceFingerprint = "";
        cachedId = "";
        storedToken = "";
        androidId = "";
        attachDefaultAdView = StringDecoder.decode(new byte[]{}, 254);
        osVersion = "";
        brand = "";
        model = "";
        carrier = StringDecoder.decode(new byte[]{}, 115);
        packageName = "";
        retryLimit = 0;
    }

    public static SdkBridge getSdkBridge() {
        return SdkBridge.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. The
     * constructor is public, so other instances can still be made directly.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Reads an int from PrefsStore, passing 0 as the default value.
     */
    public int getSavedCount() {
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 59), 0);
    }

    public String getRetryLimitText() {
        return SdkConfig.getInstance().getConfigValue();
    }

    public String getInstallChannel() {
        return com.channel.DeviceInfo.getInstallChannel();
    }

    public String getPackageCode() {
        return PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 178), "");
    }

    public int getRetryCount() {
        return com.channel.DeviceInfo.getSavedInt();
    }

    public String getBuildInfo() {
        return com.channel.DeviceInfo.getBuildInfo();
    }

    public String getCarrier() {
        return TelephonyInfo.getInstance().getCarrierName();
    }

    /**
     * Prefers a country stored in PrefsStore. When that value is null or empty, it falls back to
     * the default locale's country. For example, nothing stored on a device with locale en_US
     * yields US.
     */
    public String getCountry() {
        String country = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 49), "");
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    public String getChannelCode() {
        return com.channel.DeviceInfo.getDeviceCode();
    }

    public String getVersionText() {
        // Converts the int from getSignalStrength to decimal text, so 3 becomes "3".
        return String.valueOf(com.channel.DeviceInfo.getSignalStrength());
    }

    public String getStoredId() {
        return com.channel.DeviceInfo.getStoredId();
    }

    public String getStoredName() {
        // Looks up a name keyed by the appKey of the AnalyticsApp context, so that context must be
        // available when this is called.
        return TelephonyInfo.getInstance().getNameFor(AnalyticsApp.getContext().appKey);
    }

    public String getStoredValue() {
        return com.channel.DeviceInfo.getStoredValue();
    }

    public String getCachedKey() {
        return com.channel.DeviceInfo.getOrCreateGuid();
    }

    /**
     * Overwrites the cached fields in place. Until this runs, readers see the constructor
     * defaults. Note that androidId receives the result of getAppVersionName.
     */
    public void refreshDeviceInfo() {
        uuid = com.channel.DeviceInfo.getOrCreateUuid();
        deviceId = AnalyticsApp.getContext().getDeviceId();
        registrationId = com.channel.DeviceInfo.getRegistrationId();
        deviceFingerprint = com.channel.DeviceInfo.getDeviceFingerprint();
        cachedId = com.channel.DeviceInfo.getCachedOrDefaultId();
        storedToken = com.channel.DeviceInfo.getStoredToken();
        androidId = com.channel.DeviceInfo.getAppVersionName();
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        packageName = com.channel.DeviceInfo.getAppPackageName();
        // Chooses carrier by network type. Type 2 selects the StringDecoder value, and any other
        // type selects the StringDecoder2 value.
        if (com.channel.DeviceInfo.getNetworkType() == 2) {
            carrier = StringDecoder.decode(new byte[]{}, 0);
        } else {
            carrier = StringDecoder2.decode(new byte[]{}, 92);
        }
    }

    public String getDeviceName() {
        return SettingsHelper.getSetting(StringDecoder.decode(new byte[]{}, 213));
    }

    public String getWifiSsid() {
        return com.channel.DeviceInfo.getWifiSsid();
    }

    public String getDeviceIdentifier() {
        return com.channel.DeviceInfo.getDeviceIdentifier();
    }

    public String getContextName() {
        return PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 63), "");
    }

    /**
     * Like getStoredName, this depends on the appKey of the AnalyticsApp context. It resolves it
     * through com.channel.DeviceInfo instead of TelephonyInfo.
     */
    public String getAdSource() {
        return com.channel.DeviceInfo.getValueFor(AnalyticsApp.getContext().appKey);
    }

    public String getStoredDeviceId() {
        return com.channel.DeviceInfo.getStoredDeviceId();
    }
}
