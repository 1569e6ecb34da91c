/*
 * Wraps the Umeng analytics SDK. init starts it once per process with an app key and channel from
 * manifest metadata plus a device fingerprint, and records the start time. Page and custom events
 * go through buildParams, which adds DeviceInfo values and timing fields, then to sendEvent, which
 * layers them through toEventParams and passes them to MobclickAgent. Events are sent only while
 * ActivityContextHolder has a context, and startTime is zero until init runs.
 */
package sdk.analytics.wrapper.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.channel.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.hook.spec.dispatch.ads.DeviceUtils;
import sdk.analytics.core.common.config.Logger2;
import sdk.analytics.core.internal.common.LaunchTime;
import sdk.core.internal.common.strings.StringDecoder;
import sdk.core.internal.common.strings.StringDecoder2;

public class UmengHelper {

    /**
     * Filled from DeviceInfo when recordPage sees one particular content type.
     */
    private static String wifiSsid = "";
    /**
     * Guards init so that a second call does nothing.
     */
    private static boolean initialized;
    /**
     * Wall-clock milliseconds at init; buildParams measures elapsed time from it.
     */
    private static long startTime;
    public static final String application = StringDecoder.decode(new byte[]{}, 49);

    /** When the tracker was started. */
    public static long getStartTime() {
        return startTime;
    }

    /**
     * The event is named after contentType; a duration of 0 makes buildParams compute one from
     * LaunchTime instead.
     */
    public static void trackPage(String contentType, int duration) {
        Log.i(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 187) + contentType);
        sendEvent(contentType, buildParams(contentType, duration));
    }

    public static void recordPage(String contentType) {
        if (StringDecoder2.decode(new byte[]{}, 157).equals(contentType)) {
            wifiSsid = DeviceInfo.getWifiSsid();
        }
        sendEvent(contentType, buildParams(contentType, 0));
    }
    
    /**
     * Starts from buildBaseParams with no extra entries, adds the milliseconds since init, then a
     * duration in seconds as both a number and a string.
     */
    private static HashMap<String, Object> buildParams(String contentType, int duration) {
        HashMap<String, Object> params = (HashMap)buildBaseParams((Map)null);
        // The difference of two millisecond values is cast to int, and a negative result, for
        // example after the clock moves back, becomes 0.
        int useTimes = (int)(System.currentTimeMillis() - startTime);
        if (useTimes < 0) {
            useTimes = 0;
        }

        params.put(StringDecoder.decode(new byte[]{}, 234), useTimes);
        if (duration == 0) {
            // The cast happens before the division, so 95000 ms elapsed gives 95.
            duration = (int)(System.currentTimeMillis() - LaunchTime.getStartTime()) / 1000;
        }
        
        // the reported duration is capped at 40 seconds
        if (duration > 40) {
            // A duration of 95 stores 40 and "40", and this branch also adds a third field that
            // the other branch lacks.
            params.put(StringDecoder.decode(new byte[]{}, 245), 40);
            params.put(StringDecoder.decode(new byte[]{}, 218), "" + 40);
        params.put(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 150));
        } else {
            // At or below the cap, a duration of 12 stores 12 and "12".
            params.put(StringDecoder.decode(new byte[]{}, 221), duration);
        params.put(StringDecoder2.decode(new byte[]{}, 44), "" + duration);
        }

        return params;
    }
    /**
     * The stored token and report value are always put, and the stored and extra values only when
     * nonempty; every entry of params is copied last, so caller keys win on collision, and null
     * params add nothing.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> params) {
        HashMap<String, Object> baseParams = new HashMap();
        baseParams.put(StringDecoder2.decode(new byte[]{}, 111), DeviceInfo.getStoredToken());
        if (!TextUtils.isEmpty(DeviceInfo.loadStoredValue())) {
            baseParams.put(StringDecoder.decode(new byte[]{}, 41), DeviceInfo.loadStoredValue() );
        }
 
        if ((!TextUtils.isEmpty(DeviceInfo.loadExtraValue()))) {
            baseParams.put(StringDecoder.decode(new byte[]{}, 222), DeviceInfo.loadExtraValue());
        }
        baseParams.put(StringDecoder.decode(new byte[]{}, 146), DeviceInfo.getReportValue());
  if (params != null) {
            Iterator iterator = params.keySet().iterator();

            while(iterator.hasNext()) {
                String k = (String)iterator.next();
                baseParams.put(k, params.get(k));
            }
        }
        return baseParams;
        
    }
     /**
      * With no current context the event is only logged and then dropped. Non-null params are
      * rebuilt by toEventParams before onEventObject, while null params send a bare event.
      */
     public static void sendEvent(String event, Map<String, Object> params) {
        Log.i(StringDecoder2.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 14) + event + StringDecoder.decode(new byte[]{}, 103) + params);
        Context context = app.sdk.bridge.core.ActivityContextHolder.getCurrent().getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, event, toEventParams(params));
            } else {
                MobclickAgent.onEvent(context, event);
            }

        }
    }

  /**
   * Extras are added after buildParams, so an extra replaces any base or timing field with the
   * same key.
   */
  public static void sendEventWithExtras(String event, Map<String, Object> extras) {
        HashMap<String, Object> params = buildParams(event, 0);
        if (extras != null) {
            params.putAll(extras);
        }
        sendEvent(event, params);
    }
    
    /**
     * Uses the same layering as buildBaseParams with its own key arguments; caller entries are
     * copied last and overwrite the device fields.
     */
    public static HashMap<String, Object> toEventParams(Map<String, Object> params) {
        HashMap<String, Object> eventParams = new HashMap();
        eventParams.put(StringDecoder.decode(new byte[]{}, 4), DeviceInfo.getStoredToken());
          if (!TextUtils.isEmpty(DeviceInfo.loadStoredValue())) {
            eventParams.put(StringDecoder2.decode(new byte[]{}, 134), DeviceInfo.loadStoredValue());
        }

        if ((!TextUtils.isEmpty(DeviceInfo.loadExtraValue()))) {
            eventParams.put(StringDecoder2.decode(new byte[]{}, 125), DeviceInfo.loadExtraValue());
        }
        eventParams.put(StringDecoder.decode(new byte[]{}, 192), DeviceInfo.getReportValue());
        if (params != null) {
            Iterator iterator = params.keySet().iterator();

            while(iterator.hasNext()) {
                String k = (String)iterator.next();
                eventParams.put(k, params.get(k));
            }
        }

        return eventParams;
    }
    public static void init(Context context) {
        if (!initialized) {
            // The flag is set before the SDK calls, so an init that throws is not retried by a
            // later call.
            initialized = true;
            startTime = System.currentTimeMillis();
            UMGameAgent.init(context);
            String appKey = DeviceUtils.getMetaData(context, StringDecoder.decode(new byte[]{}, 56));
            String channel = DeviceUtils.getMetaData(context, StringDecoder2.decode(new byte[]{}, 148));
            String deviceKey = DeviceInfo.getDeviceFingerprint();
            Logger2.setProperty(StringDecoder2.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 77) + deviceKey);
            // The 1 is UMConfigure's phone device-type constant; the fingerprint is also logged
            // through Logger2.setProperty above.
            UMConfigure.init(context, appKey, deviceKey, 1, (String)channel);
            UMConfigure.setLogEnabled(true);
            UMConfigure.setProcessEvent(true);
            // LEGACY_MANUAL means pages are recorded only by explicit calls, not collected
            // automatically.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        }
    }
}
