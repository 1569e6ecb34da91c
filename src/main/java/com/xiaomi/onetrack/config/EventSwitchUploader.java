/*
 * Fetches per-event switch settings from a remote config server and caches them with weights and
 * refresh times. uploadIfDue checks one event's cached time and calls doUpload when that time is
 * missing, has passed, or lies more than two days ahead; uploadList calls doUpload directly.
 * doUpload collects device and app fields and a payload of event ids, posts them to the region's
 * server URL, and passes the answer to parseResponse. On a zero code, parseResponse sets a
 * 30-minute window for each event and merges the returned items into ConfigCache: by overwrite, by
 * merge, or with only a new time, depending on each item's flag and weight. Requested ids that are
 * missing from the answer are stored with weight 100. An AtomicBoolean allows only one doUpload at
 * a time, and the main-thread handler and the submit methods move work onto TaskExecutor.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureGate;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.RegionConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

/**
 * 埋点开关 上传管理
 */
public class EventSwitchUploader {
    // HTTP 请求返回关键字段
    private static final int RESULT_OK = 0;                 // 正常返回

    // 开关下发方式
    private static final int OVERWRITE_REPORT_FLAG = 0;
    /**
     * Flags 0 and 1 both send an item to storeWithStatus, and 2 sends it to storeItem. handleItem
     * stores nothing for any other value.
     */
    private static final int OVERWRITE_QUERY_FLAG = 1;
    private static final int MERGE_REPORT_FLAG = 2;

    /**
     * Equals 1,800,000 ms. updateNextTimes sets each answered event's next time to now plus this,
     * and isWindowExpired treats any time further ahead than this as due, so a stored time holds
     * an event back for at most this long.
     */
    private static final long CACHE_WINDOW_MS = 1000 * 60 * 30;         // 配置弹性更新窗口（30 分钟）
    // 最大允许的延迟（2 天 = 172800000 ms）
    private static final long MAX_EXPIRE_MS = 1000L * 60 * 60 * 24 * 2;


    /**
     * Set by doUpload's compareAndSet and cleared in its finally, so at most one request is in
     * flight across threads. A call that finds it set returns at once, and its ids are neither
     * sent nor kept for later.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);
    /**
     * Next allowed times per event id, held in memory and lost when the process ends. Only
     * updateNextTimes writes it and only isWindowExpired reads it; it is separate from the
     * timestamps kept in ConfigCache.
     */
    private static ConcurrentHashMap<String, Long> nextReportTimes = new ConcurrentHashMap<>();

    /**
     * Built on the main looper when the class loads, so handleMessage runs on the main thread and
     * passes any network work to TaskExecutor.
     */
    private static UploadHandler handler = new UploadHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String, Boolean> flagMap = new ConcurrentHashMap<>();

    private static final String INTERNAL_KEY_ALPHA = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 186);
    public static final String CONFIG_KEY_ALPHA = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 111);
    public static final String CONFIG_KEY_BETA = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 254);
    public static final String CONFIG_KEY_GAMMA = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 89);
    public static final String CONFIG_KEY_DELTA = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 10);
    public static final String CONFIG_KEY_EPSILON = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 35);
    public static final String CONFIG_KEY_ZETA = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 43);
    public static final String CONFIG_KEY_ETA = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 253);
    private static final String INTERNAL_KEY_BETA = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 78);
    private static final String INTERNAL_KEY_GAMMA = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 56);
    private static final String INTERNAL_KEY_DELTA = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 50);
    public static final String CONFIG_KEY_THETA = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 221);
    private static final String INTERNAL_KEY_EPSILON = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 85);
    private static final String INTERNAL_KEY_ZETA = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 227);
    private static final String INTERNAL_KEY_ETA = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 127);
    private static final String INTERNAL_KEY_THETA = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 189);

    /**
     * Returns the live map itself, not a copy, so a change made by any holder is seen by all of
     * them.
     */
    public static ConcurrentHashMap<String, Boolean> getFlagMap(){
        return flagMap;
    }

    /**
     * Messages are posted here; only what 0 with a String in obj leads to any work.
     */
    public static UploadHandler getHandler(){
        return handler;
    }

    public static class UploadHandler extends Handler{
        private UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.info(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 105),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 151) + msg.what);
            String payload = null;
            int what = msg.what;
            // what 0 runs a MessageTask on TaskExecutor with the String from obj. what 0 without
            // obj is only logged, and 1 and every other code are ignored.
            switch (what) {
                case 0:
                    if (msg.obj != null){
                        try {
                            // An obj that is not a String throws ClassCastException here, and the
                            // catch below only logs it.
                            payload = (String) msg.obj;
                            Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 127),
                                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 124) + payload);
                            // 子线程请求配置服务器
                            TaskExecutor.execute(new MessageTask(this, payload));
                        } catch (Exception e){
                            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 93),
                                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 145) + e.getMessage());
                        }
                    } else {
                        Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 230),
                                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 149));
                    }
                    break;
                case 1:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Checks only the in-memory 30-minute window, not the ConfigCache time that uploadIfDue uses.
     * An id that has not been answered in this process counts as expired.
     */
    public static boolean isExpired(String eventId) {
        return isWindowExpired(eventId);
    }

    /**
     * With no network this returns false whatever the cache holds, so nothing is fetched offline.
     * A missing entry returns true. Otherwise it returns true when the stored time has passed or
     * lies more than 172,800,000 ms ahead. Example with now = 1,000,000,000: 1,050,000,000 is
     * 50,000,000 ahead, so false; 999,000,000 has passed, so true; 1,200,000,000 is 200,000,000
     * ahead, so true.
     */
    private static boolean isCacheExpired(String eventId){
        boolean upload = false;
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 115),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 132));
            return upload;
        } else {
            // 获取缓存
            CacheRecord entry = ConfigCache.getInstance().getEntry(eventId);
            long nextReport = 0;
            if (entry == null){
                // AI 缓存未命中
                upload = true;
            } else {
                // AI 获取缓存的延时数据
                nextReport = entry.timestamp;
                upload = nextReport <  System.currentTimeMillis()
                        || nextReport - System.currentTimeMillis() > MAX_EXPIRE_MS;
            }
        }
        return upload;
    }

    /**
     * The same test against nextReportTimes, using the 30-minute bound and no network check.
     * Example with now = 10,000,000: 11,000,000 is 1,000,000 ahead, inside 1,800,000, so false;
     * 12,000,000 is 2,000,000 ahead, so true; 9,000,000 has passed, so true.
     */
    private static boolean isWindowExpired(String eventId) {
        boolean upload = false;
        long nextReport = 0;
        Long nextReportObject = nextReportTimes.get(eventId);
        if (nextReportObject == null) {
            // 未命中
            upload = true;
        }  else{
            nextReport = nextReportObject.longValue();
            upload = nextReport - System.currentTimeMillis() < 0
                    || nextReport - System.currentTimeMillis() > CACHE_WINDOW_MS;
        }
        return upload;
    }
    /**
     * 上传list中的开关
     * @param eventList
     */
    public static void uploadList(List eventList) {
        // Sends the whole list without checking either expiry. The raw list's elements are used as
        // String ids further on.
        doUpload(eventList);
    }

    /**
     * 上传event中的开关
     * @param eventId
     */
    public static void uploadIfDue(String eventId) {
        //如果缓存过期需要获取开/关 发送网络请求获取开关
        if (isCacheExpired(eventId)){
            // Wraps the single id in a list, so both entry points take the same doUpload path and
            // its one-at-a-time guard.
            ArrayList<String> eventList = new ArrayList<String>();
            eventList.add(eventId);
            doUpload(eventList);
        } else {
            // When the cached switch is still valid, this only logs and sends nothing.
            Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 84),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 151));
        }
    }

    /**
     * Builds a JSON array text with one object per id, holding the id and ConfigCache's text for
     * that id. An empty list gives "[]". A failure stops the loop and prints a stack trace, and
     * the objects added before it are still returned.
     */
    private static String buildPayload(List<String> eventList){
        JSONArray payload = new JSONArray();
        try{
            for (int i = 0; i < eventList.size(); i++) {
                JSONObject payloadItem = new JSONObject();
                String eventId = eventList.get(i);
                payloadItem.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 38), eventId);
                payloadItem.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 91), ConfigCache.getInstance().getText(eventId));
                payload.put(payloadItem);
            }
        }catch (Exception e ){
            e.printStackTrace();
        }
        return payload.toString();
    }

    /**
     * 自定义任务
     */
    private static class PayloadTask implements Runnable {
        private String payload;
        public PayloadTask(String payload){
            this.payload = payload;
        }
        @Override
        public void run() {
            // Passes a null event list, so parseResponse sets no 30-minute windows and handles
            // only the items named in the answer.
            EventSwitchUploader.parseResponse(payload, null);
        }
    }


    public static void submitPayload(String payload){
        // Parses an answer obtained elsewhere, on TaskExecutor, without the uploading guard and
        // without a new request.
        TaskExecutor.execute(new PayloadTask(payload));
    }

    // AI 远端开关解析入口
    public static void parseResponse(String resultBuffer, List<String> finalEventList) {
        // An empty or null answer changes nothing, not even the 30-minute windows.
        if (TextUtils.isEmpty(resultBuffer)){
            return;
        }
        try {
            JSONObject result = new JSONObject(resultBuffer);
            int code = result.optInt(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 131));
            // optInt gives 0 when the code is missing or not a number, and 0 equals RESULT_OK, so
            // such an answer is processed too. Any other code leaves the cache and the windows
            // unchanged.
            if (code == RESULT_OK) {
                // AI 更新缓存时间
                updateNextTimes(finalEventList);
                // The windows are set just before this line, so they stay set even if the merge
                // fails. If the outer object is missing, optJSONObject returns null, the chained
                // call throws NullPointerException, and the catch below logs it.
                JSONArray newEventList = result.optJSONObject(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 128))
                        .optJSONArray(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 205));
                // AI 合并返回结果（后端响应体） & 主流程
                mergeArrays(newEventList, finalEventList);
            }
        } catch (Exception e) {
            Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 85),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 2) + e.toString());
        }
    }

    /**
     * Gives every listed id the same next time, now plus 1,800,000 ms. A null or empty list does
     * nothing, and a repeated id just overwrites its own entry.
     */
    private static void updateNextTimes(List<String> finalEventList) {
        if (finalEventList == null || finalEventList.size() == 0){
            return ;
        }
        for (int i = 0; i < finalEventList.size(); i++) {
            nextReportTimes.put(finalEventList.get(i), System.currentTimeMillis() + CACHE_WINDOW_MS);
        }
    }

    /**
     * 内部处理
     * 1. 获取开关
     * 2. 构造信息
     * 3. 请求网络
     * 4.  解析及存储
     * @param eventList
     */
    private static void doUpload(List<String> eventList) {
        // The ids are logged before any check, so calls that are skipped still show in the log.
        Logger2.info(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 151),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 147) + eventList.toString());
        // 本地开关命中时不请求远程配置
        if (FeatureGate.isEnabled(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 163))) {
            return;
        }
        // 如果是修改成功，没有其他线程进来，就设置为true
        if (uploading.compareAndSet(false, true)) {
            // Each request puts the OAID, IMEI, model, a MIUI-or-not value, the app id, Android
            // id, device id, SDK version, channel, the buildPayload text and three fixed values,
            // all as strings.
            Map<String, String> reportFields = new HashMap<>();
            try {
                //初始化上传数据
                Context context = AppContextHolder.getContext();
                // The context read just above comes from AppContextHolder, which OneTrack.init
                // fills.
                reportFields.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 54), OaidProvider.getInstance().getOaid(context));
                reportFields.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 143), FeatureGate.getImei());
                reportFields.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 99), FeatureGate.getModel());
                reportFields.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 151),
                        FeatureGate.isMiui()
                        ? u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 157)
                        : u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 104));
                reportFields.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 208),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 173));
                reportFields.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 8), AppContextHolder.getAppId());
                reportFields.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 143), FeatureGate.getAndroidId());
                reportFields.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 254), DeviceUtil.getDeviceId());
                reportFields.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 83), FeatureGate.getSdkVersion());
                reportFields.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 217), buildPayload(eventList));
                reportFields.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 84), AppContextHolder.getChannel());
                reportFields.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 65),
                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 52));
                reportFields.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 74),
                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 1));

                //获取地址
                String url = RegionConfig.getInstance().getServerUrl();
                Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 76),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 199) + url);
                // AI 向服务器请求开关配置
                String resultBuffer = HttpHelper.submit(url, reportFields, true); //result
                byte[] tagBytes = new byte[16];
                tagBytes[0] = 52;
                tagBytes[1] = 68;
                tagBytes[2] = 52;
                tagBytes[3] = 119;
                tagBytes[4] = 24;
                tagBytes[5] = 118;
                tagBytes[6] = 16;
                tagBytes[7] = 121;
                tagBytes[8] = 30;
                tagBytes[9] = 75;
                tagBytes[10] = 59;
                tagBytes[11] = 95;
                tagBytes[12] = 62;
                tagBytes[13] = 74;
                tagBytes[14] = 47;
                tagBytes[15] = 93;
                Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(tagBytes, 117),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 156) + resultBuffer);
                // AI 远端开关解析入口
                parseResponse(resultBuffer, eventList);
            } catch (Exception e) {
                // Any exception in building the fields, the request or the parse is only logged
                // here, and parseResponse is skipped for the rest.
                Logger2.error(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 221),
                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 81) + e.getMessage());
            } finally {
                // Cleared after success and after failure alike, so a failed request does not
                // block later ones.
                uploading.set(false);
            }
        }
    }

    /**
     * 合并数组，以线上结果为基准
     * @param resultList 返回list
     * @throws JSONException
     */
    // AI 合并逻辑入口
    private static void mergeArrays(JSONArray resultList, List<String> finalEventList) throws JSONException {
        Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 72),
                u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 148));
        // Example: if nextInt gives 43,200,000, the time is now + 129,600,000 ms, 36 hours ahead.
        // The largest possible value stays just under two days, inside MAX_EXPIRE_MS, so
        // isCacheExpired keeps the entry until that time passes. One time is shared by every item
        // in this answer.
        long nextWithRandom = System.currentTimeMillis() + 86400000L + new Random().nextInt(86400000); // 取 1~2 天范围内的随机时间
        // An empty or absent list stores every requested id with weight 100 and the shared time.
        if (resultList == null || resultList.length() <= 0) {
            // AI 若线上返回 null/空，按默认权重缓存
            cacheList(finalEventList, nextWithRandom);
        } else {
            List<String> eventIdList = new ArrayList<>();
            for (int i = 0; i < resultList.length(); i++) {
                // 获取 resultList
                JSONObject resultObject = resultList.optJSONObject(i);
                // An entry that is not an object gives an empty id and is skipped, so it neither
                // counts as answered nor gets stored.
                String eventId = (resultObject == null) ? "" : resultObject.optString(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 215));
                Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 130),
                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 167) + eventId);
                if (!TextUtils.isEmpty(eventId)) {
                    // 收集返回list中的eventId
                    eventIdList.add(eventId);
                    // AI 处理线上结果resultObject中的一个eventId
                    handleItem(eventId, resultObject, nextWithRandom);
                }
            }
            // AI 筛选掉不在线上的开关，存储线上开关
            removeStale(finalEventList, nextWithRandom, eventIdList);
        }
    }

    /**
     * Example: cached weight 60 and answer weight 50: 60 > 0 and 50 ≤ 60, so storeSimple only
     * moves the time. With no cached weight (0), or with an answer weight of 80, the item's flag
     * decides how it is stored. A missing answer weight reads as 0.
     */
    private static void handleItem(String eventId, JSONObject resultObject, long nextWithRandom) throws JSONException {
        // AI 线上返回的开关权重
        int weight = (resultObject == null) ? 0 : resultObject.optInt(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 235));
        // AI 本地缓存该开关权重
        int localWeight = ConfigCache.getInstance().getInt(eventId);
        Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 212),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 100) + localWeight
                + u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 209)
                + weight);
        // 本地已有权重且线上权重不高于本地时，只更新时间
        if (localWeight>0 && weight <= localWeight) {
            /**
             * AI 简单缓存存储逻辑
             */
            storeSimple(resultObject, nextWithRandom);
            // Returning here skips the flag branch, so an answer with an equal or lower weight
            // never replaces the cached params.
            return;
        }
        // AI 处理线上返回的一个resultObject中的开关结果
        int reportFlag = (resultObject != null) ? resultObject.optInt(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 248)) : -1;
        Logger2.info(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 98),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 176) + reportFlag);
        if (reportFlag == OVERWRITE_REPORT_FLAG || reportFlag == OVERWRITE_QUERY_FLAG) {
            // AI 覆盖式
            storeWithStatus(resultObject, nextWithRandom, weight);
        } else if (reportFlag == MERGE_REPORT_FLAG) {
            // AI 增量式
            storeItem(resultObject, nextWithRandom);
        } else {
            Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 162),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 83));
        }
    }

    /**
     * 增量式, 累加过滤参数
     * @param resultObject
     * @param nextWithRandom
     */
    private static void storeItem(JSONObject resultObject, long nextWithRandom) {
        // Builds at most one record, and only when the answer item has a certain field. That
        // record gets the payload, the key, the weight from parseWeight, the shared time, and
        // params merged by mergeItems. Without that field nothing is saved; the case is only
        // logged.
        List<CacheRecord> entries = new ArrayList<>();
        if (resultObject != null
                && resultObject.has(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 22))) {
            CacheRecord cacheRecord = new CacheRecord();
            cacheRecord.payload = resultObject.optString(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 208));
            // event id
            String eventId = resultObject.optString(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 247));
            cacheRecord.key = eventId;
            cacheRecord.parsedValue = parseWeight(resultObject);
            // time 字段
            cacheRecord.timestamp = nextWithRandom;
            // 与已缓存的参数合并
            JSONObject params = mergeItems(eventId, resultObject);
            // params is the answer object itself, with its parameter array replaced by the merge
            // result, or null when the merge threw.
            cacheRecord.params = params;
            entries.add(cacheRecord);
        } else {
            Logger2.info(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 182),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 241));
        }
        if (!entries.isEmpty()) {
            ConfigCache.getInstance().saveEntries(entries);
        } else {
            Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 195),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 68));
        }
    }

    /**
     * 简单缓存
     * @param resultObject
     * @param nextWithRandom
     */
    private static void storeSimple(JSONObject resultObject, long nextWithRandom) {
        // Only the key and the new time are set; the other fields stay at CacheRecord's defaults
        // when passed to saveEntries.
        List<CacheRecord> entries = new ArrayList<>();
        if (resultObject != null) {
            CacheRecord cacheRecord = new CacheRecord();
            String eventId = resultObject.optString(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 155));
            cacheRecord.key = eventId;
            cacheRecord.timestamp = nextWithRandom;
            entries.add(cacheRecord);
        }
        if (!entries.isEmpty()) {
            ConfigCache.getInstance().saveEntries(entries);
        } else {
            Logger2.info(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 107),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 93));
        }
    }


    /**
     * 覆盖式
     * @param resultObject
     * @param nextWithRandom
     * @param weight
     * @throws JSONException
     */
    private static void storeWithStatus(JSONObject resultObject, long nextWithRandom, int weight) throws JSONException {
        // Overwrite path: the answer object becomes the stored params as a whole, with its
        // payload, key, weight from parseWeight and the shared time set on the record.
        List<CacheRecord> entries = new ArrayList<>();
        if (resultObject != null) {
            CacheRecord cacheRecord = new CacheRecord();
            cacheRecord.payload = resultObject.optString(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 44));
            // 解析 event id
            String eventId = resultObject.optString(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 17));
            cacheRecord.key = eventId;
            cacheRecord.parsedValue = parseWeight(resultObject);
            cacheRecord.timestamp = nextWithRandom;
            // When the answer lacks that field and the cached entry's params hold the array, the
            // cached array is put into the answer object, so the stored params keep it. An answer
            // that has the field keeps its own.
            if (!resultObject.has(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 13))){
                // 沿用已缓存的参数
                CacheRecord cacheManager = ConfigCache.getInstance().getEntry(eventId);
                if (cacheManager != null) {
                    JSONObject cachedParams = cacheManager.params;
                    if (cachedParams != null
                            && cachedParams.optJSONArray(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 34)) != null) {
                        JSONArray filterParams = cacheManager.params.optJSONArray(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 78));
                        resultObject.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 52), filterParams);
                    }
                }
            }
            // resultObject is stored as it is, so the put above reaches the saved record.
            cacheRecord.params = resultObject;
            entries.add(cacheRecord);
        }
        if (!entries.isEmpty()) {
            ConfigCache.getInstance().saveEntries(entries);
        } else {
            Logger2.info(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 97),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 79));
        }
    }

    /**
     * 处理 weight 字段
     * @param resultObject
     * @return
     */
    // AI 判断 weight 区间合理性
    private static int parseWeight(JSONObject resultObject){
        // Keeps a weight from 0 to 100 inclusive and otherwise uses 100; a missing value also
        // gives 100. Example: 40 stays 40, 0 stays 0, and 150 and -5 both become 100.
        int weight = 100;
        try {
            int remoteWeight = resultObject.optInt(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 52), 100);
            if (remoteWeight>=0 && remoteWeight<=100){
                weight = remoteWeight;
            }
        } catch (Exception e) {
            Logger2.info(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 150),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 206) + e.getMessage());
            return weight;
        }
        return weight;
    }

    /**
     * 将参数进行合并处理
     * @param eventId
     * @param newObject
     * @return
     */
    private static JSONObject mergeItems(String eventId, JSONObject newObject){
        // Reads the cached entry's parameter array, merges the answer's array into it with
        // mergeParams, and writes the result back into newObject, which it returns. Any exception
        // is logged, and the method then returns null instead of the object.
        try {
            CacheRecord curManager = ConfigCache.getInstance().getEntry(eventId);
            JSONArray curParams = null;
            if (curManager != null){
                curParams = curManager.params.optJSONArray(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 71));
            }
            JSONArray newParams = newObject.optJSONArray(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 30));
            JSONArray mergeParams = mergeParams(curParams, newParams); // 按当前已缓存的合并
            newObject.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 80), mergeParams);
            return newObject;
        } catch (Exception e){
            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 38),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 95) + e.toString());
        }
        return null;
    }

    /**
     * 合并参数：缓存的参数与本次返回的参数
     * @param curParams
     * @param newParams
     * @return
     */
    private static JSONArray mergeParams(JSONArray curParams, JSONArray newParams) {
        // curParams is the array read from the cached entry's params and is changed in place. For
        // each new item, the first cached item with an equal path is removed. The new item is then
        // appended when it lacks one field, or has another whose value differs from a fixed
        // string; otherwise it only deletes its match. Example: cached [A, B] and new [B2, C],
        // with B2 sharing B's path, give [A, B2, C]. A null newParams returns curParams untouched.
        try {
            if (newParams == null){
                return curParams;
            }
            for (int i = 0; i < newParams.length(); i++) { // 遍历本次返回的参数
                JSONObject newParamItem = newParams.optJSONObject(i);
                // optString gives an empty string when the path is missing, so two items that both
                // lack a path match each other.
                String newKeyPath = newParamItem.optString(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 78));

                // 移除curParams中匹配的JSONObject
                for (int j = 0; curParams != null && j < curParams.length(); j++) { // 遍历缓存的参数
                    JSONObject curParamItem = curParams.optJSONObject(j);
                    String curKeyPath = curParamItem.optString(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 10));
                    if (TextUtils.equals(newKeyPath, curKeyPath)) {
                        // The break removes only the first match; later cached items with the same
                        // path stay.
                        curParams.remove(j);
                        break;
                    }
                }

                if (!newParamItem.has(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 94)) || (
                        newParamItem.has(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 98))
                        && !TextUtils.equals(newParamItem.optString(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 248)),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 88)))) {
                    // When there is no cached array, the first item to be kept starts a new one.
                    if (curParams == null) {
                        curParams = new JSONArray();
                    }
                    curParams.put(newParamItem);
                }
            }
        } catch (Exception e) {
            // On an exception, the array as built so far is returned, partly merged.
            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 229),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 170) + e.toString());
        }
        return curParams;
    }

    /**
     * 清理缓存
     * @param finalEventList
     * @param nextWithRandom
     * @param allEventIdList
     */
    // AI 筛选掉不在线上的开关
    private static void removeStale(List<String> finalEventList, long nextWithRandom, List<String> allEventIdList) {
        // Example: requested [a, b, c] and answer naming [a]: containsAll fails, the copy keeps
        // [b, c], and both are cached with weight 100 and the shared time. Working on a copy
        // leaves the caller's list unchanged. If every requested id was answered, nothing extra is
        // stored.
        try {
            if (!allEventIdList.containsAll(finalEventList)) {
                finalEventList = new ArrayList<>(finalEventList);
                finalEventList.removeAll(allEventIdList);
                // 不在远程配置中的，需要存储
                cacheList(finalEventList, nextWithRandom);
            }
        } catch (Exception e) {
            Logger2.error(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 197),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 194) + e.toString());
        }

    }

    // AI 按照默认权重100存储
    private static void cacheList(List<String> finalEventList, long nextWithRandom) {
        // Stores one record per id, with weight 100 and the given time, in a single saveEntries
        // call. An empty list still makes that call, with no entries. Any exception is only
        // logged.
        try {
            List<CacheRecord> entries = new ArrayList<>();
            for (int i = 0; i < finalEventList.size(); i++) {
                CacheRecord manager = new CacheRecord();
                manager.key = finalEventList.get(i);
                manager.timestamp = nextWithRandom;
                manager.parsedValue = 100L;
                entries.add(manager);
            }
            ConfigCache.getInstance().saveEntries(entries);
        } catch (Exception e){
            Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 93),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 92) + e.toString());
        }
    }

    public static void submitJson(JSONObject json) {
        // Hands the object to a DelayedSendTask on TaskExecutor and returns at once.
        TaskExecutor.execute(new DelayedSendTask(json));
    }
}
