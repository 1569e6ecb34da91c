package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.event.Event;

import java.util.ArrayList;
import java.util.List;

/** A batch of queued ping events: their total size, the events, and whether the queue is done. */
public class UploadBatch {

    public final int size;
    public final List<Event> items;
    public final boolean finished;

    public UploadBatch(int size, ArrayList<Event> items, boolean finished) {
        this.size = size;
        this.items = items;
        this.finished = finished;
    }
}
