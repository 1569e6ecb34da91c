/*
 * Keeps one shared session start time from the elapsed-realtime clock: start sets it only while it
 * is still zero, and reset always overwrites it.
 */
package app.cache;

import android.os.SystemClock;

/** The reporter's session clock. */
public class SessionClock {

    private static final SessionClock TIMER = new SessionClock();

    public long startMillis;

    public static SessionClock getTimer() {
        return TIMER;
    }

    public void start() {
        if (startMillis == 0) {
            startMillis = SystemClock.elapsedRealtime();
        }
    }

    public void reset() {
        startMillis = SystemClock.elapsedRealtime();
    }
}
