package app.cache;

import android.os.SystemClock;

/** The reporter's session clock. */
public class BaseActivity {

    private static final BaseActivity TIMER = new BaseActivity();

    public long startMillis;

    public static BaseActivity getTimer() {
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
