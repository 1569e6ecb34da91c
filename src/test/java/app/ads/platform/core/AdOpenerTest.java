/*
 * Checks AdOpener's delayed load with a minimal anonymous platform: a load asked for with a delay
 * of 1 is held back, then runs once, and an ad type the platform does not know reaches the game as
 * a failed result.
 */
package app.ads.platform.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvirix.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.Command;

@RunWith(RobolectricTestRunner.class)
public class AdOpenerTest {

    @Test
    public void aDelayedLoadRunsOnceAndAnUnknownTypeFailsToTheGame() {
        // Messages from activity setup are cleared so only the load's result is counted.
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityPlayer.messages.clear();
        AdOpener platform = new AdOpener() {
            @Override
            public String getName() {
                return "test";
            }

            @Override
            public void checkAD(Command request) {
            }
        };
        // With a delay of 1, nothing is sent after 500 ms, two messages arrive within the next 5
        // seconds, and the delay reads 0 afterwards.
        platform.setDelayLoadAdTime(1);
        // The ad types the platform knows are hidden words, so "banner" is an unknown type: a failed result.
        platform.loadAD(new Command("home_banner", "banner", "slot1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, UnityPlayer.messages.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // one result: the formatted result and the bean's text
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals(0, platform.getDelayLoadAdTime());
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
