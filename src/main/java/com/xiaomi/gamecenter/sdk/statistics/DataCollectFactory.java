/*
 * Sends statistics to OneTrack through one shared instance: counted events go under the name num,
 * and page views and clicks go under pv and click with the same page fields. Every event carries
 * the fuid last given to updateFuid.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;

/** The game-centre SDK's statistics: counted events, page views and clicks go to OneTrack. */
public class DataCollectFactory {

    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Stays empty until updateFuid is called, so any event tracked before that carries an empty
     * fuid.
     */
    private String fuid = "";

    /** The player's game-centre id goes with the events from now on. */
    public void updateFuid(String fuid) {
        this.fuid = fuid;
    }

    public void trackNum(OneTrackNumBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fuid", fuid);
        params.put("num", bean.num);
        params.put("step", bean.step);
        params.put("event_type", bean.eventType);
        params.put("ex_stack", bean.exStack);
        OneTrack.track("num", params);
    }

    /**
     * Page views and clicks share pageParams and differ only in the event name passed to OneTrack.
     */
    public void trackPV(OneTrackEventBean bean) {
        OneTrack.track("pv", pageParams(bean));
    }

    public void trackClick(OneTrackEventBean bean) {
        OneTrack.track("click", pageParams(bean));
    }

    /**
     * Builds a new map on each call, so no two events share a parameter map.
     */
    private HashMap<String, Object> pageParams(OneTrackEventBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fuid", fuid);
        params.put("curpage_name", bean.curpageName);
        params.put("curpage_id", bean.curpageId);
        params.put("curpage_event_name", bean.curpageEventName);
        params.put("curpage_event_id", bean.curpageEventId);
        params.put("event_type", bean.eventType);
        return params;
    }
}
