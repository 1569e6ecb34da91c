/*
 * Holds one timestamped download event with a priority plus a numeric code, a text message, or
 * both, depending on which constructor built it. Fields are public and also exposed through
 * getters.
 */
package app.hook.spec.core.download;

public class DownloadEvent {

    public long timestamp;
    public int code;
    public int priority;
    public String message;

    /**
     * Sets no code, so code keeps its default of 0.
     */
    public DownloadEvent(long currentTimeMillis, int priority, String tag) {
        this.timestamp = currentTimeMillis;
        this.priority = priority;
        this.message = tag;
    }

    /**
     * Sets no message, so getMessage returns null for events built here.
     */
    public DownloadEvent(long currentTimeMillis, int priority, int errorId, long extra) {
        this.timestamp = currentTimeMillis;
        this.priority = priority;
        this.code = errorId;
    }

    public DownloadEvent(long currentTimeMillis, int priority, int errorId, String name) {
        this.timestamp = currentTimeMillis;
        this.priority = priority;
        this.code = errorId;
        this.message = name;
    }

    /**
     * Here too message stays null.
     */
    public DownloadEvent(long currentTimeMillis, int priority, int errorId, int action) {
        this.timestamp = currentTimeMillis;
        this.priority = priority;
        this.code = errorId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCode() {
        return code;
    }

    public int getPriority() {
        return priority;
    }

    public String getMessage() {
        return message;
    }
}
