/*
 * Caches one EventData through EventStore.insertEvent. EventBatch instances are also handed to
 * UrlEventStore. It then logs the event id and extras and asks UploadManager to upload using the
 * event's own state. All steps share one try block, so an exception is logged instead of escaping
 * to the thread that runs the task.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.db.UrlEventStore;
import com.xiaomi.onetrack.receiver.EventData;
import com.xiaomi.onetrack.util.Logger2;

import guard.runtime.text.secure.strings.BaseActivity;
import guard.runtime.text.secure.strings.StringDecoder;

/**
 * 封装了一个事件的缓存任务
 */
public class EventRecordTask implements Runnable {

    public final EventStore owner;
    public final EventData eventData;

    public EventRecordTask(EventStore owner, EventData eventData) {
        this.owner = owner;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        try {
            EventStore.insertEvent(owner, eventData);
            // Only batches are also posted to UrlEventStore, and only after the insert into
            // EventStore has returned.
            if (eventData instanceof com.xiaomi.onetrack.event.EventBatch) {
                UrlEventStore.getInstance().post(eventData);
            }
            Logger2.log(BaseActivity.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 225) + eventData.getEventId()
                    + BaseActivity.decode(new byte[]{}, 33) + eventData.getExtras().toString());
            // The event supplies the same int state that ConnectionChangeTask sets to 0 or 2.
            int state = eventData.getState();
            UploadManager.getInstance().upload(state, false);
        } catch (Exception e) {
            // A failure in any earlier step skips the rest: a failed insert means no post and no
            // upload request.
            Logger2.logError(BaseActivity.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 101), e);
        }
    }
}
