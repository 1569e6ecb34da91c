/*
 * Holds one tracked event and builds the JSON payloads sent for events. Instances are filled
 * either through setters, as the event2 request subclass does, or through EventDataBuilder, whose
 * build copies every builder field through the private constructor. The static buildEventJson and
 * buildRequestJson assemble a flat JSONObject from the event name, Configuration, device and
 * network helpers and ExtraData. buildRequestJson takes app id, channel, package and timestamp
 * from an ApiEvent instead of from the configuration and stored process state. Both leave out
 * identity and session fields when their internal flag is set.
 */
package com.xiaomi.onetrack.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ExtraData;
import com.xiaomi.onetrack.util.FeatureGate;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.TextFormatter;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import org.json.JSONException;
import org.json.JSONObject;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class EventData {
    private static final String TAG = null;

    /**
     * The state values 0 to 2 are stored as a plain int, and setState does not check the range;
     * EventRequest defaults to STATE_ACTIVE when the config cache has no value.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_DONE = 2;

    /**
     * Set only through setTime or the builder, separate from createTime; it stays 0 unless a
     * caller sets it.
     */
    private long time;
    private String appId;
    private String eventName;
    private String eventId;
    private int state;
    /**
     * Shared by reference with whoever passed it in, so later changes to that JSONObject show up
     * here.
     */
    private JSONObject extras;
    /**
     * EventRequest fills this from System.currentTimeMillis at construction; the no-arg
     * constructor leaves it 0.
     */
    private long createTime;

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * Read from the application context each time rather than stored, so it names the running
     * app's package and not the package of this event's appId.
     */
    public String getPackageName() {
        return AppContextHolder.getContext().getPackageName();
    }

    public String getAppId() {
        return appId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public int getState() {
        return state;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * An event counts as valid only when extras exists and holds both helper-named keys, and appId
     * and eventName are non-empty; eventId and state are not checked. For example, extras of {}
     * with any appId gives false. Exceptions are logged and also yield false.
     */
    public boolean isValid() {

        try {
            if (extras != null && extras.has(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 26))
                    && extras.has(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 48))
                    && !TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(eventName)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.error(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 62), u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 175), e);
        }
        return false;
    }

    /**
     * Leaves every field at its default: state 0 (STATE_IDLE), both times 0 and all references
     * null, so isValid is false until setters run.
     */
    public EventData() {

    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Reached only from EventDataBuilder.build, copying each builder field one to one.
     */
    private EventData(EventDataBuilder builder) {
        time = builder.time;
        appId = builder.appId;
        eventName = builder.eventName;
        eventId = builder.eventId;
        state = builder.state;
        extras = builder.extras;
        createTime = builder.createTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * Passes an empty pkg, so putPluginId falls back to the configured plugin id.
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook hook, ExtraData extraData, boolean internal, boolean ad) throws
            JSONException {
        return buildEventJson(eventName, configuration, hook, "", extraData, internal, ad);
    }

    public void setCreateTime(long currentTime) {
        this.createTime = currentTime;
    }

    /**
     * Builds the payload for an event raised in this process: identity and session fields first
     * (unless internal), then device, SDK, network and app fields for every event, then channel,
     * mode, process and extra data. Values from helpers are put as returned; with org.json a null
     * value removes the key, so such fields can be absent.
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook hook,
                                            String pkg, ExtraData extraData, boolean internal, boolean ad) throws JSONException {
        JSONObject eventObj = new JSONObject();
        Context context = AppContextHolder.getContext();
        eventObj.put(EventKeys.KEY_EVENT_NAME, eventName);

        // Internal events leave out device, session and app identity fields
        if (!internal) {
            // A region override from FeatureGate wins over the configuration's international
            // setting.
            boolean international;
            if (FeatureGate.hasRegionOverride()) {
                international = FeatureGate.isInternationalRegion();
            } else {
                international = configuration.isInternational();
            }
            if (international) {
                // International events carry only a recommend id, and only for events the hook
                // marks as recommend events and only when that id is non-empty; the other branch
                // carries IMEI and OAID instead.
                if (hook != null && hook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        eventObj.put(EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getImei(context);
                eventObj.put(EventKeys.KEY_IMEI, deviceId);
                eventObj.put(EventKeys.KEY_OAID, OaidProvider.getInstance().getOaid(context));
            }
            eventObj.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            // A non-empty pkg replaces the configured plugin id; see putPluginId.
            putPluginId(eventObj, configuration, pkg);
            putAppIdentity(eventObj, context);
            // This flag comes from FeatureGate and is independent of the internal parameter, which
            // instead decides KEY_FORCE_UPLOAD below.
            eventObj.put(EventKeys.KEY_IS_INTERNAL, FeatureGate.getInternalFlag());
        }

        // Everything from here on is written for internal and non-internal events alike.
        eventObj.put(EventKeys.KEY_DEVICE_ID, DeviceUtil.getDeviceId());
        eventObj.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        eventObj.put(EventKeys.KEY_REGION, u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 181));
        eventObj.put(EventKeys.KEY_ANDROID_ID, FeatureGate.getAndroidId());
        eventObj.put(EventKeys.KEY_ANDROID_VERSION, FeatureGate.getAndroidVersion());
        eventObj.put(EventKeys.KEY_BRAND, FeatureGate.getBrand());
        eventObj.put(EventKeys.KEY_SDK_VERSION, AppContextHolder.getSdkVersion());
        // The timestamp is the moment the payload is built, not the event's own time or
        // createTime.
        eventObj.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
        eventObj.put(EventKeys.KEY_NETWORK, FeatureGate.getNetworkType());
        eventObj.put(EventKeys.KEY_CLIENT_INFO, NetworkUtils.getClientInfo(context).toString());
        eventObj.put(EventKeys.KEY_LOCALE, FeatureGate.getLocale());
        eventObj.put(EventKeys.KEY_PROCESS, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 220));

        // The ad flag only chooses which configured app id is written, and it is also recorded as
        // its own field.
        if (ad) {
            eventObj.put(EventKeys.KEY_APP_ID, configuration.getAdEventAppId());
        } else {
            eventObj.put(EventKeys.KEY_APP_ID, configuration.getAppId());
        }
        eventObj.put(EventKeys.KEY_AD_EVENT, ad);
        eventObj.put(EventKeys.KEY_SDK_BUILD, AppContextHolder.getSdkBuild());

        // The helper-supplied default channel is kept unless the configuration has a non-empty
        // channel.
        String channel = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 202);
        if (!TextUtils.isEmpty(configuration.getChannel())) {
            channel = configuration.getChannel();
        }
        eventObj.put(EventKeys.KEY_CHANNEL, channel);


        // Falls back to Mode.APP when the configuration sets no mode.
        OneTrack.Mode mode = OneTrack.Mode.APP;
        if (configuration.getMode() != null) {
            mode = configuration.getMode();
        }
        eventObj.put(EventKeys.KEY_MODE, mode.getType());
        eventObj.put(EventKeys.KEY_PROCESS_NAME, TextFormatter.format(PrefsStore.getProcessName()));
        // The debug key is added only as true and is simply absent otherwise.
        if (Logger2.debugEnabled) {
            eventObj.put(EventKeys.KEY_DEBUG, true);
        }

        // extraData is used without a null check, so callers must pass one; a null here throws
        // NullPointerException out of this method.
        eventObj.put(EventKeys.KEY_EXTRA_DATA, extraData.getData());
        String serialNo = DeviceUtil.getSerial();
        eventObj.put(EventKeys.KEY_SERIAL, serialNo);
        // The force-upload value mirrors internal, so internal events are marked true and all
        // others false.
        eventObj.put(EventKeys.KEY_FORCE_UPLOAD, internal);
        return eventObj;
    }

    /**
     * Same layout as buildEventJson, but event name, package and version, app id, channel and
     * timestamp come from the ApiEvent. The plugin id always comes from the configuration, the ad
     * flag is recorded without changing the app id, and a log type field is added at the end.
     */
    public static JSONObject buildRequestJson(ApiEvent request, Configuration configuration, OneTrack.IEventHook hook, ExtraData extraData,
                                              boolean internal, boolean ad) throws JSONException {
        JSONObject eventObj = new JSONObject();
        Context context = AppContextHolder.getContext();
        eventObj.put(EventKeys.KEY_EVENT_NAME, request.getEventName());

        if (!internal) {
            boolean international;
            if (FeatureGate.hasRegionOverride()) {
                international = FeatureGate.isInternationalRegion();
            } else {
                international = configuration.isInternational();
            }
            if (international) {
                if (hook != null && hook.isRecommendEvent(request.getEventName())) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        eventObj.put(EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getImei(context);
                eventObj.put(EventKeys.KEY_IMEI, deviceId);
                eventObj.put(EventKeys.KEY_OAID, OaidProvider.getInstance().getOaid(context));
            }
            eventObj.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            // Unlike buildEventJson there is no package override here; the configured plugin id is
            // always used.
            eventObj.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());

            // Package and version are written together only when the request has both non-empty,
            // so the payload never has one without the other.
            if (!TextUtils.isEmpty(request.getPackageName())
                    && !TextUtils.isEmpty(request.getVersionName())) {
                eventObj.put(EventKeys.KEY_PACKAGE_NAME, request.getPackageName());
                eventObj.put(EventKeys.KEY_VERSION_NAME, request.getVersionName());
            }
            eventObj.put(EventKeys.KEY_IS_INTERNAL, FeatureGate.getInternalFlag());
        }

        eventObj.put(EventKeys.KEY_AD_EVENT, ad);
        eventObj.put(EventKeys.KEY_DEVICE_ID, DeviceUtil.getDeviceId());
        eventObj.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        eventObj.put(EventKeys.KEY_REGION, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 153));
        eventObj.put(EventKeys.KEY_ANDROID_ID, FeatureGate.getAndroidId());
        eventObj.put(EventKeys.KEY_ANDROID_VERSION, FeatureGate.getAndroidVersion());
        eventObj.put(EventKeys.KEY_BRAND, FeatureGate.getBrand());
        eventObj.put(EventKeys.KEY_SDK_VERSION, AppContextHolder.getSdkVersion());
        // Uses the request's own timestamp, so the payload keeps the time the request was made
        // rather than the build time.
        eventObj.put(EventKeys.KEY_TIMESTAMP, request.getTimestamp());
        eventObj.put(EventKeys.KEY_NETWORK, FeatureGate.getNetworkType());
        eventObj.put(EventKeys.KEY_CLIENT_INFO, NetworkUtils.getClientInfo(context).toString());
        eventObj.put(EventKeys.KEY_LOCALE, FeatureGate.getLocale());
        eventObj.put(EventKeys.KEY_PROCESS, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 188));

        // The app id always comes from the request, even when ad is true.
        eventObj.put(EventKeys.KEY_APP_ID, request.getAppId());
        eventObj.put(EventKeys.KEY_SDK_BUILD, AppContextHolder.getSdkBuild());

        // Same fallback as buildEventJson, but the override is the request's channel, not the
        // configuration's.
        String channel = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 159);
        if (!TextUtils.isEmpty(request.getChannel())) {
            channel = request.getChannel();
        }
        eventObj.put(EventKeys.KEY_CHANNEL, channel);


        OneTrack.Mode mode = OneTrack.Mode.APP;
        if (configuration.getMode() != null) {
            mode = configuration.getMode();
        }
        eventObj.put(EventKeys.KEY_MODE, mode.getType());
        eventObj.put(EventKeys.KEY_PROCESS_NAME, TextFormatter.format(PrefsStore.getProcessName()));
        if (Logger2.debugEnabled) {
            eventObj.put(EventKeys.KEY_DEBUG, true);
        }

        eventObj.put(EventKeys.KEY_EXTRA_DATA, extraData.getData());
        String serialNo = DeviceUtil.getSerial();
        eventObj.put(EventKeys.KEY_SERIAL, serialNo);
        eventObj.put(EventKeys.KEY_FORCE_UPLOAD, internal);
        // Only request payloads get this field; buildEventJson never writes it.
        eventObj.put(EventKeys.KEY_LOG_TYPE, u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 147));
        return eventObj;
    }

    /**
     * Writes the stored package and version names only when both are non-empty; if either is
     * missing, both keys are left out.
     */
    private static void putAppIdentity(JSONObject eventObj, Context context) throws JSONException {
        String pkg = PrefsStore.getPackageName();
        String version = PrefsStore.getVersionName();
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(version)) {
            eventObj.put(EventKeys.KEY_PACKAGE_NAME, pkg);
            eventObj.put(EventKeys.KEY_VERSION_NAME, version);
        }
    }

    /**
     * A non-empty pkg is written as the plugin id; a null or empty pkg, as sent by the short
     * buildEventJson overload, writes configuration.getPluginId() instead.
     */
    private static void putPluginId(JSONObject eventObj, Configuration configuration, String pkg) throws JSONException {
        if (!TextUtils.isEmpty(pkg)) {
            eventObj.put(EventKeys.KEY_PLUGIN_ID, pkg);
        } else {
            eventObj.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * JSON key names used by both payload builders, each resolved once from a helper when this
     * class is first loaded. Because they are static and not final, any code can reassign them,
     * and the change affects every later payload.
     */
    public static class EventKeys {
        public static String KEY_EVENT_NAME = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 71);
        public static String KEY_IMEI = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 42);
        public static String KEY_OAID = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 42);
        public static String KEY_DEVICE_MODEL = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 75);
        public static String KEY_RECOMMEND_ID = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 154);
        public static String KEY_APP_VERSION = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 6);
        public static String KEY_SESSION_ID = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 15);
        public static String KEY_DEVICE_ID = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 63);
        public static String KEY_OS_VERSION = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 96);
        public static String KEY_REGION = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 19);
        public static String KEY_ANDROID_ID = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 177);
        public static String KEY_ANDROID_VERSION = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 100);
        public static String KEY_BRAND = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 9);
        public static String KEY_APP_ID = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 79);
        public static String KEY_SDK_VERSION = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 167);
        public static String KEY_SDK_BUILD = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 12);
        public static String KEY_CHANNEL = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 210);
        public static String KEY_TIMESTAMP = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 110);
        public static String KEY_NETWORK = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 160);
        public static String KEY_CLIENT_INFO = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 5);
        public static String KEY_LOCALE = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 62);
        public static String KEY_PLUGIN_ID = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 127);
        public static String KEY_PROCESS = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 147);
        public static String KEY_PACKAGE_NAME = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 82);
        public static String KEY_VERSION_NAME = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 237);
        public static String KEY_IS_INTERNAL = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 32);
        public static String KEY_MODE = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 128);
        public static String KEY_PROCESS_NAME = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 193);
        public static String KEY_DEBUG = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 181);
        public static String KEY_EXTRA_DATA = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 110);
        public static String KEY_SERIAL = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 107);
        public static String KEY_AD_EVENT = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 234);
        public static String KEY_FORCE_UPLOAD = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 47);
        public static String KEY_RESERVED = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 35);
        public static String KEY_LOG_TYPE = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 28);

        public EventKeys() {
        }
    }

    /**
     * Fluent builder that returns itself from each setter. Fields that are never set keep their
     * defaults (0 or null), so a bare build() gives an event in state 0 that fails isValid.
     */
    public static class EventDataBuilder {
        private long time;
        private String appId;
        private String eventName;
        private String eventId;
        private int state;
        private JSONObject extras;
        private long createTime;

        public EventDataBuilder setTime(long time) {
            this.time = time;
            return this;
        }

        public EventDataBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventDataBuilder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public EventDataBuilder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventDataBuilder setState(int state) {
            this.state = state;
            return this;
        }

        public EventDataBuilder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public EventDataBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Each call makes a new EventData from the builder's current values, so one builder can
         * produce several events. The extras reference is shared, not copied.
         */
        public EventData build() {
            return new EventData(this);
        }
    }
}
