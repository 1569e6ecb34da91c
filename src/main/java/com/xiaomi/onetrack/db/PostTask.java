/*
 * Stores each event of a batch in the event store, then asks the upload scheduler to schedule an
 * upload. It runs as the Runnable that UrlEventStore.post hands to the background handler, so the
 * inserts happen on that handler's thread.
 */
package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.receiver.EventData;
import com.xiaomi.onetrack.scheduler.UploadScheduler;

/** Queues the ping events of a batch, then lets the scheduler upload them. */
public class PostTask implements Runnable {

    public final UrlEventStore store;
    public final EventData eventData;

    public PostTask(UrlEventStore store, EventData eventData) {
        this.store = store;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        // Data that is not an EventBatch inserts nothing, but it still triggers scheduleUpload.
        if (eventData instanceof EventBatch) {
            for (Event event : ((EventBatch) eventData).getEvents()) {
                UrlEventStore.insertEvent(store, event);
            }
        }
        UploadScheduler.getInstance().scheduleUpload();
    }
}
