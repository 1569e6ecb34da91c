/*
 * Loads channel settings from an ini file in the app's external files directory into one shared
 * instance. getInstance creates the instance on first use and runs initialize, which parses the
 * file with IniParser and, for each property that is present, keeps the value in a field and
 * passes it to DeviceInfo. A numeric property switches on test ads when it equals 1. getResultCode
 * later returns that number, or -1 when the file or the property is absent.
 */
package app.core.util.util.util;

import android.content.Context;
import android.text.TextUtils;

import com.channel.DeviceInfo;

import java.io.File;

import app.core.util.base.config.AdConfig;
import app.core.util.base.logging.Logger;
import app.core.util.util.base.TestAdSetting;
import app.util.util.base.base.BaseActivity;
import app.util.util.base.base.TextDecoder;

/**
 * 读取外部文件目录下 ini 文件中的渠道配置
 */
public class ChannelConfigLoader {
    /**
     * Assigned before initialize runs, so if initialize throws, later getInstance calls return
     * this partly filled instance without retrying.
     */
    public static ChannelConfigLoader instance = null;

    public String channelName;
    public String secondaryValue;
    public String deviceKey;
    public String retryCount;
    public String userKey;
    public String appContext;
    public String installerName;
    public String trackingValue;
    public String adPageKeys;
    /**
     * -1 means no value was read; it changes only when the ini file has a non-empty value for its
     * property.
     */
    public int adContainers = -1;



    public static ChannelConfigLoader getInstance() {
        if (null == instance) {
            instance = new ChannelConfigLoader();
            instance.initialize();
        }

        return instance;
    }

    /**
     * Every string field stays null unless the file exists and gives a non-empty value for its
     * property.
     */
    public final void initialize() {

        // Each missing link, a null context or a null external files directory, is only logged and
        // leaves fileDir empty.
        Context mContext = app.sdk.bridge.core.ActivityContextHolder.getApp().getContext();
        String fileDir = "";
        if (mContext != null) {
            if (app.sdk.bridge.core.ActivityContextHolder.getApp().getContext().getExternalFilesDir(null) != null) {
                fileDir =
                        app.sdk.bridge.core.ActivityContextHolder.getApp().getContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                Logger.application(BaseActivity.decode(new byte[]{}, 72), TextDecoder.decode(new byte[]{}, 67));

            }

        } else {
            Logger.application(BaseActivity.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 173));

        }

        if (TextUtils.isEmpty(fileDir)) {
            fileDir = "";
        }

        String storeSystemName = BaseActivity.decode(new byte[]{}, 83);
        String iniName = storeSystemName + fileDir;

        Logger.application(TextDecoder.decode(new byte[]{}, 180), iniName);
        // With an empty fileDir the File constructor resolves the name against the
        // system-dependent default directory instead of app storage.
        File iniFile = new File(fileDir, TextDecoder.decode(new byte[]{}, 105));

        if (iniFile.exists()) {
            try {
                // A parse failure is printed and the method goes on, so the property reads below
                // see whatever IniParser holds.
                app.config.core.core.core.IniParser.load(iniFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            storeSystemName = BaseActivity.decode(new byte[]{}, 0);
            iniName = storeSystemName + iniFile.getPath();
            Logger.application(BaseActivity.decode(new byte[]{}, 242), iniName);

            Boolean.parseBoolean(app.config.core.core.core.IniParser.getProperty(BaseActivity.decode(new byte[]{}, 54), BaseActivity.decode(new byte[]{}, 166)));


            // A non-numeric value makes Integer.valueOf throw NumberFormatException, which nothing
            // here catches, so initialize stops before reading any later property.
            String application = app.config.core.core.core.IniParser.getProperty(BaseActivity.decode(new byte[]{}, 223), BaseActivity.decode(new byte[]{}, 163));
            if (!TextUtils.isEmpty(application)) {
               adContainers = Integer.valueOf(application);
               DeviceInfo.setStoredInt(adContainers);
            }


            if (adContainers == 1) {
                // The builder calls must come in this order: loadAd sets the id only when
                // initialize has created the setting and setEnabled(true) has run.
                TestAdSetting.Builder builder = new TestAdSetting.Builder();
                builder.initialize();
                builder.setEnabled(true);
                builder.loadAd();
                TestAdSetting adTemplateLoader = builder.getInstance();
                if (adTemplateLoader != null) {
                    // The device id from DeviceInfo.getOrCreateUuid becomes both the test ad id in
                    // AdConfig and the id passed to attachAdView.
                    AdConfig.getInstance().application(adTemplateLoader.getAdId());
                    app.sdk.bridge.core.ActivityContextHolder.getApp().attachAdView(adTemplateLoader.getAdId());
                }
            }


            // Each following property is read the same way: it is stored in its field, then handed
            // to its DeviceInfo setter only when it is non-empty.
            channelName = app.config.core.core.core.IniParser.getProperty(BaseActivity.decode(new byte[]{}, 38), BaseActivity.decode(new byte[]{}, 6));
            if(!TextUtils.isEmpty(channelName)){
                DeviceInfo.saveDeviceId(channelName);
            }

            installerName = app.config.core.core.core.IniParser.getProperty(TextDecoder.decode(new byte[]{}, 134), BaseActivity.decode(new byte[]{}, 122));
            if(!TextUtils.isEmpty(installerName)){
                DeviceInfo.storeString(installerName);
            }

            secondaryValue = app.config.core.core.core.IniParser.getProperty(BaseActivity.decode(new byte[]{}, 193), BaseActivity.decode(new byte[]{}, 250));
            if(!TextUtils.isEmpty(secondaryValue)){
                DeviceInfo.saveSecondaryValue(secondaryValue);
            }


            deviceKey = app.config.core.core.core.IniParser.getProperty(TextDecoder.decode(new byte[]{}, 227), BaseActivity.decode(new byte[]{}, 15));
            if(!TextUtils.isEmpty(deviceKey)){
                DeviceInfo.setDeviceKey(deviceKey);
            }


            userKey = app.config.core.core.core.IniParser.getProperty(BaseActivity.decode(new byte[]{}, 234), BaseActivity.decode(new byte[]{}, 181));
            if(!TextUtils.isEmpty(userKey)){
                DeviceInfo.setUserKey(userKey);
            }

            retryCount = app.config.core.core.core.IniParser.getProperty(BaseActivity.decode(new byte[]{}, 219), TextDecoder.decode(new byte[]{}, 221));
            if(!TextUtils.isEmpty(retryCount)){
                DeviceInfo.saveChannelName(retryCount);
            }


            cachedValue = app.config.core.core.core.IniParser.getProperty(BaseActivity.decode(new byte[]{}, 240), BaseActivity.decode(new byte[]{}, 212));
            if(!TextUtils.isEmpty(cachedValue)){
                DeviceInfo.storeCachedValue(cachedValue);
            }


            trackingValue = app.config.core.core.core.IniParser.getProperty(BaseActivity.decode(new byte[]{}, 140), TextDecoder.decode(new byte[]{}, 106));
            if(!TextUtils.isEmpty(trackingValue)){
                DeviceInfo.saveTrackingValue(trackingValue);
            }

            adPageKeys = app.config.core.core.core.IniParser.getProperty(TextDecoder.decode(new byte[]{}, 15), TextDecoder.decode(new byte[]{}, 253));
            if(!TextUtils.isEmpty(adPageKeys)){
                DeviceInfo.saveAdPageKeys(adPageKeys);
            }

            appContext = app.config.core.core.core.IniParser.getProperty(BaseActivity.decode(new byte[]{}, 101), BaseActivity.decode(new byte[]{}, 148));
            if(!TextUtils.isEmpty(appContext)){
                DeviceInfo.saveInstallerName(appContext);
            }

        }else{
            // The file is absent, so this is only logged: every field keeps its default and
            // getResultCode returns -1.
            Logger.application(BaseActivity.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 249));
        }

    }


    /**
     * Returns -1 until initialize has read a numeric value for the test-ad property.
     */
    public int getResultCode() {
        return adContainers;
    }


    /**
     * Filled only from its ini property in initialize, like the fields declared above.
     */
    public String cachedValue;

}
