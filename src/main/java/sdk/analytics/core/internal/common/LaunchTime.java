package sdk.analytics.core.internal.common;

/** When the game was launched: the analytics count play time from it. */
public class LaunchTime {

    private static final long START_TIME = System.currentTimeMillis();

    public static long getStartTime() {
        return START_TIME;
    }
}
