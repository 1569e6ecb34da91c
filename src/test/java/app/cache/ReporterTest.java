/*
 * Tests AnalyticsReporter and its neighbours against a running UnityBridgeActivity: whether a
 * report is queued in ReportUploader, how play time is banked into AttributionStore on pause, and
 * that SdkConfigStore events are passed on to MobclickAgent. setUp empties the offline event types
 * and the recorded MobclickAgent calls, so each test starts with no offline types and no calls.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvirix.UnityBridgeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.upload.ReportUploader;
import sdk.analytics.wrapper.device.cache.AttributionStore;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    private ActivityController<UnityBridgeActivity> controller;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        app.cache.EventTypeRules.getInstance().offline.clear();
        MobclickAgent.calls.clear();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsStopAtTheHiddenStatusUnlessTheirTypeGoesOffline() {
        // The uploader is a shared singleton, so its count is read first and only the change is
        // asserted.
        int pending = ReportUploader.getInstance().getPendingCount();
        // the stored status and the "stopped" value are both hidden keys, which read alike: reports are stopped
        AnalyticsReporter.getInstance().report("level_up", new HashMap<>(Map.of("level", "4")));
        assertEquals(pending, ReportUploader.getInstance().getPendingCount());
        // Adding the type to EventTypeRules' offline set lets the same report through, raising the
        // count by exactly one.
        app.cache.EventTypeRules.getInstance().offline.add("level_up");
        AnalyticsReporter.getInstance().report("level_up", new HashMap<>(Map.of("level", "4")));
        assertEquals(pending + 1, ReportUploader.getInstance().getPendingCount());
    }

    @Test
    public void theReporterStartsWithTheAppAndBanksTheGameScreensTimeOnPause() throws InterruptedException {
        // Once the activity is up, the reporter's adContainers holds the Application itself.
        assertSame(RuntimeEnvironment.getApplication(), AnalyticsReporter.getInstance().adContainers);
        long before = AttributionStore.getInstance().duration;
        // the reporter's clock is the device's wall clock until a time server answers
        Thread.sleep(300);
        // Pausing after a real 300 ms sleep must add at least 300 to AttributionStore.duration, so
        // the duration is counted in milliseconds.
        controller.pause();
        assertTrue(AttributionStore.getInstance().duration - before >= 300);
        controller.resume();
    }

    @Test
    public void sdkConfigStoreEventsReachUmeng() {
        // The first recorded call starts with onEventObject|, the event name and another |.
        app.sdk.ads.module.http.SdkConfigStore.getInstance().reportEvent("shop_open", new HashMap<>(Map.of("page", "2")));
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.get(0).startsWith("onEventObject|shop_open|"));
    }
}
