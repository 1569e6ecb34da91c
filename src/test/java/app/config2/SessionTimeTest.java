package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTimeTest {

    @Test
    public void stoppingBanksThePlayTimeThenStopsAtTheHiddenKeys() {
        EventHub hub = EventHub.getHub();
        SessionTimer timer = hub.adContainers.get(0);
        hub.onAppForeground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the recent, daily and weekly counters and the day are stored under hidden keys, which are all "":
        // the day read as text finds the recent time stored as a number
        assertThrows(ClassCastException.class, hub::onAppStopped);
        assertEquals(5, timer.totalDuration);
        assertEquals(5, timer.recentDuration);
    }
}
