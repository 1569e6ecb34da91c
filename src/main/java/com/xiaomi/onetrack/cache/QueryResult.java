package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

/** A page of queued events: their JSON, how many, their row ids, and whether it is the last page. */
public class QueryResult {

    public final JSONArray items;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public QueryResult(JSONArray items, int count, ArrayList<Long> ids, boolean isLast) {
        this.items = items;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
