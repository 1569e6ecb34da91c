/*
 * Fans analytics calls out to AnalyticsTracker instances that are named in XML config documents
 * and created by reflection, and also sends some of those calls to EventHub as key-behavior
 * events. applicationAttachBaseContext must run first, because it is the only path that fills the
 * tracker list; until then every forwarding method loops over an empty list. Most public methods
 * call the same-named method on each tracker in list order. The event overloads, failLevel,
 * finishLevel, setPlayerLevel and startLevel also go through trackKeyBehavior. The shared instance
 * comes from getInstance, which delegates to SingletonRegistry.
 */
package com.z.gck;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.channel.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import sdk.common.common.base.base.StringDecoder;
import sdk.common.common.base.base.StringDecoder2;
import app.config2.EventHub;
import app.core.common.util.support.PrefsStore;
import app.media.data.common.registry.SingletonRegistry;
import app.sdk.internal.core.config.KeyMasterFactory;
import app.sdk.internal.util.common.ConfigReader;
import sdk.analytics.wrapper.AnalyticsTracker;

public class AnalyticsDispatcher extends SingletonRegistry {

    /**
     * 存放解析到的所有监听器
     */
    private final List<AnalyticsTracker> listeners = new ArrayList<>();

    /**
     * EventHub probe state: -1 means not yet probed, 0 means the probe started or failed, and 1
     * means EventHub is usable. Once it leaves -1 it is never reset, so a failed probe turns off
     * key-behavior reporting for the life of this instance.
     */
    private int initState = -1;
    /**
     * Makes init run its tracker init calls and startup events at most once per instance.
     */
    private boolean initialized = false;

    /**
     * 读取xml解析出要初始化的监听器类名
     */
    private void discoverListeners(Context context) {
        // Names are deduplicated before any class is loaded, so two documents naming the same
        // class give one tracker per discovery pass.
        List<String> classNames = new ArrayList<>();
        try {
            // readConfigs yields a list of XML strings. A null or empty result ends discovery with
            // no trackers added.
            List<String> configs = ConfigReader.readConfigs(context, KeyMasterFactory.getKeyMaster().getValue(StringDecoder.decode(new byte[]{}, 148)));
            if (configs == null || 0 == configs.size()) {
                return;
            }
            for (String xml : configs) {
                // Each string is parsed as its own document from default-charset bytes. A parse
                // error in one document jumps to the catch blocks and skips the remaining
                // documents, but names already collected are still registered below.
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
                if (document != null) {
                    Element documentElement = document.getDocumentElement();
                    if (documentElement != null) {
                        // Only the first element with the decoded tag name is read, and its text
                        // content is used as a class name.
                        Node node = documentElement.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 214)).item(0);
                        if (!(node == null || classNames.contains(node.getTextContent()))) {
                            classNames.add(node.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        }
        // Registration sits outside the try, so a later parse failure does not discard names found
        // earlier.
        for (String listener : classNames) {
            registerListener(listener, context);
        }
    }

    /**
     * 通过类名反射创建监听器实例
     */
    private void registerListener(String className, Context context) {
        if (className == null) {
            return;
        }
        // Classes are loaded through this class's own loader, so tracker classes must be visible
        // to it.
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<AnalyticsTracker> cls = AnalyticsTracker.class;
            Class loadedClass = classLoader.loadClass(className);
            // Classes that are not AnalyticsTracker subtypes are skipped. Load or instantiation
            // failures, such as an unknown name or no accessible no-arg constructor, are
            // swallowed, so a bad name just yields no tracker.
            if (cls.isAssignableFrom(loadedClass)) {
                AnalyticsTracker tracker = (AnalyticsTracker) loadedClass.newInstance();
                listeners.add(tracker);
            }
        } catch (Exception e) {
        }
    }

    public static AnalyticsDispatcher getInstance() {
        return (AnalyticsDispatcher) getInstance(AnalyticsDispatcher.class);
    }

    /**
     * 上报关键行为事件
     */
    public void trackKeyBehavior(String eventID, HashMap<String, String> parameters) {
        // The first call probes EventHub.getHub(). initState is set to 0 before the probe, so a
        // Throwable leaves it at 0 and later calls skip EventHub without probing again.
        if (initState == -1) {
            initState = 0;
            try {
                EventHub.getHub();
                initState = 1;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (initState == 1) {
            // parameters may be null here; several callers pass null.
            EventHub.getHub().event(eventID, parameters);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.onResume(activity);
        }
    }

    /**
     * 解析监听器，并依次调用它们的 applicationAttachBaseContext
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        // Each call discovers again and appends to listeners, which is never cleared. A second
        // call therefore adds another instance for every configured class, and each later call
        // reaches both.
        discoverListeners(application);
        for (AnalyticsTracker tracker : listeners) {
            tracker.applicationAttachBaseContext(application);
        }
    }

    /**
     * 依次调用所有监听器的 applicationOnCreate
     */
    public void applicationOnCreate(Application application) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.applicationOnCreate(application);
        }
    }

    public void bonus(double cash, int coin) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.bonus(cash, coin);
        }
    }

    public void bonus(String virtualCurrencyAmount, int virtualCurrencyType, double cash, int paySource) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.bonus(virtualCurrencyAmount, virtualCurrencyType, cash, paySource);
        }
    }

    public void buy(String item, int amount, double price) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.buy(item, amount, price);
        }
    }

    public void event(Context context, String eventID) {
        // Empty IDs and IDs without the decoded prefix go to trackers and to EventHub with no
        // parameters. Only prefixed IDs get battery parameters and are routed through the map
        // overload.
        if (TextUtils.isEmpty(eventID) || !eventID.startsWith(StringDecoder.decode(new byte[]{}, 243))) {
            for (AnalyticsTracker tracker : listeners) {
                tracker.event(context, eventID);
            }
            trackKeyBehavior(eventID, null);
            return;
        }
        HashMap hashMap = new HashMap();
        int batteryLevel = DeviceInfo.getBatteryLevel();
        // With a battery level of 75, the capped value "40" is stored along with one fixed extra
        // entry. With a level of 30, "30" is stored under the other branch's key. Both cases then
        // add the raw reading, so 75 is still reported as "75".
        if (batteryLevel > 40) {
            String cappedLevel = String.valueOf(40);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 154), cappedLevel);
            hashMap.put(StringDecoder.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 233));
        } else {
            String levelText = String.valueOf(batteryLevel);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 198), levelText);
        }
        String rawLevel = String.valueOf(batteryLevel);
        hashMap.put(StringDecoder.decode(new byte[]{}, 89), rawLevel);
        // The map overload sends copies to every tracker and to EventHub, so the prefixed path
        // reaches both as well.
        event(context, eventID, hashMap);
    }

    public void event(Context context, String eventID, String eventLabel) {
        // A null label falls back to the two-argument overload, including its prefix handling.
        if (eventLabel == null) {
            event(context, eventID);
            return;
        }
        for (AnalyticsTracker tracker : listeners) {
            tracker.event(context, eventID, eventLabel);
        }
        HashMap hashMap = new HashMap(1);
        // EventHub receives a one-entry map keyed by the event ID itself. For example, eventID
        // "login" with label "ok" sends {"login": "ok"}.
        hashMap.put(eventID, eventLabel);
        trackKeyBehavior(eventID, hashMap);
    }

    public void event(Context context, String eventID, HashMap<String, String> parameters) {
        try {
            // A null parameters map makes this copy throw NullPointerException, which the catch
            // absorbs, so nothing is sent. Each tracker and EventHub get separate copies, so a
            // change made by one receiver does not reach the others. A tracker that throws stops
            // delivery to later trackers and to EventHub.
            HashMap hashMap = new HashMap(parameters);
            for (AnalyticsTracker tracker : listeners) {
                tracker.event(context, eventID, new HashMap(hashMap));
            }
            trackKeyBehavior(eventID, new HashMap(hashMap));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Unlike event, this passes the caller's map itself to each tracker and does not report to
     * EventHub.
     */
    public void eventValue(Context context, String eventID, HashMap<String, String> parameters, int value) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.eventValue(context, eventID, parameters, value);
        }
    }

    public void failLevel(String level, String cause) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.failLevel(level, cause);
        }
        // The EventHub event ID is a decoded prefix followed by the level text, so level "3" gives
        // that prefix plus "3". finishLevel, setPlayerLevel and startLevel build their IDs the
        // same way.
        trackKeyBehavior(StringDecoder.decode(new byte[]{}, 81) + level, null);
    }

    public void finishLevel(String level, String score) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.finishLevel(level, score);
        }
        trackKeyBehavior(StringDecoder2.decode(new byte[]{}, 64) + level, null);
    }

    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsTracker tracker : listeners) {
                tracker.init(context);
            }
            // When the stored int is 0 or missing (the default is 0), 1 is written and an extra
            // event is sent. That extra event comes before the event that every first init sends.
            if (PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 70), 0) == 0) {
                PrefsStore.putInt(StringDecoder2.decode(new byte[]{}, 174), 1);
                event(context, StringDecoder.decode(new byte[]{}, 76));
            }
            // This runs after the tracker init loop, so trackers are initialised before they
            // receive startup events.
            event(context, StringDecoder.decode(new byte[]{}, 197));
        }
    }

    public void limitedEvent(Context context, String eventID, HashMap<String, String> parameters) {
        if (parameters == null) {
            // A null map is replaced with a new one. A non-null map belongs to the caller and is
            // changed in place.
            parameters = new HashMap();
        }
        String wifiSsid = DeviceInfo.getWifiSsid();
        // Four device readings are put into the map, replacing any entries already under those
        // keys. Number-valued readings are turned into text with String.valueOf.
        parameters.put(StringDecoder2.decode(new byte[]{}, 119), wifiSsid);
        String musicVolume = String.valueOf(DeviceInfo.getMusicVolume());
        parameters.put(StringDecoder.decode(new byte[]{}, 238), musicVolume);
        String networkType = String.valueOf(DeviceInfo.getNetworkType());
        parameters.put(StringDecoder.decode(new byte[]{}, 239), networkType);
        String batteryLevel = String.valueOf(DeviceInfo.getBatteryLevel());
        parameters.put(StringDecoder.decode(new byte[]{}, 225), batteryLevel);
        // The enriched map goes only to trackers, and all of them share the same instance;
        // EventHub is not called.
        for (AnalyticsTracker tracker : listeners) {
            tracker.event(context, eventID, parameters);
        }
    }

    public void onPageEnd(String pageID) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.onPageEnd(pageID);
        }
    }

    public void onPageStart(String pageID) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.onPageStart(pageID);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.pay(cash, item, amount, price, source);
        }
    }

    public void profileSignIn(String userID) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.profileSignIn(userID);
        }
    }

    public void profileSignIn(String provider, String userID) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.profileSignIn(provider, userID);
        }
    }

    public void profileSignOff() {
        for (AnalyticsTracker tracker : listeners) {
            tracker.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> additionalEvents) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.setFirstLaunchEvent(context, additionalEvents);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.setPlayerLevel(level);
        }
        // The level is an int here and is turned into text by string concatenation, so level 12
        // gives the prefix plus "12".
        trackKeyBehavior(StringDecoder2.decode(new byte[]{}, 134) + level, null);
    }

    public void startLevel(String level) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.startLevel(level);
        }
        trackKeyBehavior(StringDecoder.decode(new byte[]{}, 112) + level, null);
    }

    public void trackCommonParameter(Map<String, Object> parameters) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.trackCommonParameter(parameters);
        }
    }

    public void trackCustomParameter(String customEvent) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.trackCustomParameter(customEvent);
        }
    }

    public void use(String item, int amount, double price) {
        for (AnalyticsTracker tracker : listeners) {
            tracker.use(item, amount, price);
        }
    }
}
