package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

/** Stand-in for a report's event of Xiaomi's DataSDK (not served): its type, code, items and time. */
public class EventBean {

    public final String type, eventCode;
    public final List<ItemBean> items;
    public final long timeConsume;

    public EventBean(String type, String eventCode, List<ItemBean> items, long timeConsume) {
        this.type = type;
        this.eventCode = eventCode;
        this.items = items;
        this.timeConsume = timeConsume;
    }
}
