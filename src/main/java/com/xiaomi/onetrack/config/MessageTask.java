package com.xiaomi.onetrack.config;

/** Uploads the config of an event if it is due, then clears the event's flag. */
public class MessageTask implements Runnable {

    public final EventSwitchUploader.UploadHandler handler;
    public final String eventId;

    public MessageTask(EventSwitchUploader.UploadHandler handler, String eventId) {
        this.handler = handler;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        EventSwitchUploader.uploadIfDue(eventId);
        EventSwitchUploader.getFlagMap().remove(eventId);
    }
}
