/*
 * Sends analytics. It fetches a URL on a shared background pool and tracks named events through
 * AnalyticsTracker. report, reportPair and reportSingle all end in reportEvent, which copies the
 * params, logs a URL built from the name and hands the copy to the tracker. setStage moves through
 * stages in rising order, each at most once, and stamps the time of the first accepted stage. It
 * reports stages 1 to 3 as events with the CPU ABI and the rounded elapsed time. currentStage and
 * firstStageTime are static and shared by all callers.
 */
package app.sdk.core.stats.report;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.tracking2.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.TextDecoder;
import app.sdk.core.base.net.HttpRequester;
import app.sdk.core.base.net.PacketResult;
import app.analytics.sdk.network.http.SharedThreadPool;
import app.sdk.core.base.util.Logger2;
import app.core.common.util.support.PrefsStore;
import com.channel.DeviceInfo;

public final class StatsReporter {
    public static int currentStage = -1;
    public static long firstStageTime = 0;

    /**
     * Returns at once; the callback later runs on a pool thread with the body on HTTP 200, and
     * with an empty string for any other code, including -1 for no reply.
     */
    public static void request(String name, final ResponseCallback callback) {
        final String apiUrl = StringDecoder.decode(new byte[]{}, 240) + name;
        Logger2.log(TextDecoder.decode(new byte[]{}, 244), apiUrl);
        SharedThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                PacketResult result = new HttpRequester().request(apiUrl, "");
                if (result.getCode() == 200) {
                    Logger2.log(TextDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 99) + result.getBody());
                    if (callback != null) {
                        callback.onResponse(result.getBody());
                    }
                } else {
                    if (callback != null) {
                        callback.onResponse("");
                    }
                    Logger2.log(StringDecoder.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 242));
                }
            }
        });

    }

    public static void reportEvent(String name, Map<String, String> params, boolean bIncludeGameInfo) {

        // Copies the params so the tracker always gets a HashMap, even from an ArrayMap; null
        // params give an empty map.
        HashMap<String, String> newPairKvs = new HashMap<>();
        if(params!=null){
            for (String key : params.keySet()) {
                String value = params.get(key);
                newPairKvs.put(key, value);
            }
        }

        // This URL is only logged; no network request is made here.
        String localApiUrl = StringDecoder.decode(new byte[]{}, 145) + name;
        Logger2.log(StringDecoder.decode(new byte[]{}, 190), localApiUrl);
        AnalyticsTracker.trackEvent(name, newPairKvs);
    }

    public static void setStage(int stage) {
        // A stage at or below the current one is ignored. For example, calls with 2 then 1 report
        // only 2. Since currentStage starts at -1, stage 0 is accepted but has no event.
        if (stage <= currentStage) {
            return;
        }
        currentStage = stage;
        // 0 means unset, so only the first accepted stage stamps the start time.
        if (firstStageTime == 0) {
            firstStageTime = System.currentTimeMillis();
        }
        String eventName = "";
        // Stages other than 1 to 3 still advance currentStage but report nothing, because
        // eventName stays empty.
        switch (currentStage) {
            case 1:
                eventName = StringDecoder.decode(new byte[]{}, 248);
                break;
            case 2:
                eventName = StringDecoder.decode(new byte[]{}, 20);
                break;
            case 3:
                eventName = TextDecoder.decode(new byte[]{}, 167);
                break;
        }
        if (eventName.length() > 0) {
            Map<String, String> params = new ArrayMap<>(1);
            params.put(TextDecoder.decode(new byte[]{}, 31), Build.CPU_ABI);
            // Time since the first stage, capped at ten minutes and rounded down to 100 ms
            long past = (System.currentTimeMillis() - firstStageTime);
            // For example, 1234 ms becomes 1200, 700000 ms is capped at 600000, and a negative
            // gap, when the clock moved back, becomes -1.
            if (past > 10 * 60 * 1000) {
                past = 10 * 60 * 1000;
            }
            else if (past >= 0) {
                past = (past / 100) * 100;
            }
            else {
                past = -1;
            }
            params.put(StringDecoder.decode(new byte[]{}, 21), past+"");
            // When the stage name matches one decoded value, an extra event is reported before the
            // stage event.
            if (eventName.equals(TextDecoder.decode(new byte[]{}, 119))) {
                report(TextDecoder.decode(new byte[]{}, 157), params);
            }
            report(eventName, params);
            // Reported only once, guarded by a stored flag
            if (TextUtils.equals(eventName, StringDecoder.decode(new byte[]{}, 1)) && PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 48), 0) == 0) {
                Map<String, String> t = new HashMap<>();
                // The DeviceInfo value is sent as text, and the flag is written before the report
                // goes out.
                t.put(StringDecoder.decode(new byte[]{}, 84), "" + DeviceInfo.getReportValue());
                PrefsStore.putInt(TextDecoder.decode(new byte[]{}, 67), 1);
                report(TextDecoder.decode(new byte[]{}, 138), t);
            }
        }
    }

    public static void report(String name, Map<String, String> params) {
        reportEvent(name, params, false);
    }
    public static void reportPair(String name, String value) {
        Map<String, String> params = new ArrayMap<>(1);
        params.put(name, value);
        report(name, params);
    }
    /**
     * Sends the name as the event name and also as its single param's key and value.
     */
    public static void reportSingle(String name) {
        reportPair(name, name);
    }

    public static long getFirstStageTime() {
        return firstStageTime;
    }

    public interface ResponseCallback {
        void onResponse(String value);
    }

}
