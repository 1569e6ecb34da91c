package app.config2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvirix.UnityBridgeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionTimeTest {

    @Test
    public void stoppingTheGameBanksItsPlayTime() {
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        SessionTimer timer = EventHub.getHub().adContainers.get(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause().stop();
        // the recent, daily and weekly counters and the day are stored under hidden keys, which are all "":
        // the day reads as the date's hidden format gives it (""), so the time counts as today's too
        assertEquals(5, timer.totalDuration);
        assertEquals(5, timer.recentDuration);
        assertEquals(5, timer.dailyDuration);
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
