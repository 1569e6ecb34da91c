/*
 * Checks the app's analytics paths under Robolectric. These are: game calls relayed through
 * AnalyticsDispatcher to the Umeng tracker, the EventReporter handed out by ServiceRegistry,
 * OneTrack's start-up context and event writing, the launch event sent through UsageTracker, a
 * user-data report through GameServer back to UnityPlayer, and ConfigCache deletion. setUp puts an
 * UmengAnalytics tracker into the dispatcher's private list by reflection and empties the static
 * MobclickAgent.calls and UnityPlayer.messages, which serve as the tests' output. tearDown empties
 * the tracker list again because the dispatcher is shared through getInstance.
 */
package com.z.gck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseArray;

import com.app.services.ServiceRegistry;
import com.talmetec.umeng.UmengAnalytics;
import com.telvirix.UnityBridgeActivity;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.config.CacheRecord;
import com.xiaomi.onetrack.config.ConfigCache;
import com.xiaomi.onetrack.receiver.AppContextHolder;

import game.server.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.sdk.config.UsageTracker;
import app.sdk.stats.stats.Tracker;

import sdk.analytics.core.module.service.reporter.EventReporter;
import sdk.analytics.wrapper.AnalyticsTracker;
import sdk.analytics.wrapper.EventReporterImpl;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;
    /**
     * This is the dispatcher's own list, not a copy: adding to or clearing it changes which
     * trackers the game's calls reach.
     */
    private List<AnalyticsTracker> trackers;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
        // Tracker discovery reads hidden names and finds none: the test adds Umeng's tracker itself.
        Field listeners = AnalyticsDispatcher.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        trackers = (List<AnalyticsTracker>) listeners.get(AnalyticsDispatcher.getInstance());
        trackers.add(new UmengAnalytics());
        // Both lists are static and collect across tests; emptying them lets exact assertions see
        // only this test's calls.
        MobclickAgent.calls.clear();
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // Without this, each setUp would add one more UmengAnalytics, and every call would be
        // recorded once per tracker.
        trackers.clear();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gameAnalyticsReachTheTrackers() {
        // Map.of is immutable, so the event gets a mutable HashMap copy.
        game.TJCustomEvent("level_start", new HashMap<>(Map.of("level", "3")));
        game.TJPay(6.0, 60, 1);
        game.TJBuy("sword", 1, 10);
        game.TJProfileSignIn("u1", "wx");
        game.onPageStart("shop");
        // Runs main-looper work so anything the dispatcher posted there is delivered before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // Traced: TJPay(6.0, 60, 1) reaches UMGameAgent.pay with coin 60 widened to 60.0 and
        // source 21, TJBuy's price 10 becomes 10.0, and onProfileSignIn gets the provider before
        // the user. containsAll allows other recorded calls in between.
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.containsAll(List.of(
                "onEventObject|level_start|{level=3}", "UMGameAgent.pay|6.0|60.0|21", "UMGameAgent.buy|sword|1|10.0",
                "onProfileSignIn|wx|u1", "onPageStart|shop")));
    }

    @Test
    public void registryHandsOutTheEventReporter() {
        // Services are keyed by interface, with one SparseArray per interface; index 0 holds the
        // reporter.
        SparseArray<Object> reporters = new ServiceRegistry().getServices().get(EventReporter.class);
        assertTrue(reporters.get(0) instanceof EventReporterImpl);
        ((EventReporter) reporters.get(0)).event(game, "from_service", new HashMap<>(Map.of("k", "v")));
        // The list is exact: the reporter's event is the only Umeng call it causes.
        assertEquals(List.of("onEventObject|from_service|{k=v}"), MobclickAgent.calls);
    }

    @Test
    public void oneTrackIsStartedWithTheApplicationAndTakesTheLoginsEvents() throws Exception {
        // The application's start, which Robolectric ran before the test, has already given
        // OneTrack its context.
        assertNotNull(AppContextHolder.getContext());
        assertEquals(game.getPackageName(), AppContextHolder.getContext().getPackageName());
        // with the manifest's app id, a login's counted event passes the check and stops at the hidden database name
        ShadowLog.clear();
        game.login(1);
        // Polls up to 250 rounds of 20 ms, about 5 s, for work done off the main thread.
        for (int i = 0; i < 250 && !stoppedAtTheEventStore(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(stoppedAtTheEventStore());
    }

    private static boolean stoppedAtTheEventStore() {
        // Returns true once any logged throwable has a stack frame in EventStore.writeEvent,
        // meaning the event got as far as being written.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable != null && Arrays.stream(item.throwable.getStackTrace()).anyMatch(
                    frame -> frame.getClassName().equals(EventStore.class.getName()) && frame.getMethodName().equals("writeEvent"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchEventsReachTheHubStartedBeforeTheModules() throws Exception {
        // the hub's tracker and the dispatcher as a new process has them, then the app's start
        Field started = Tracker.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(Tracker.getTracker(), false);
        Field initialized = AnalyticsDispatcher.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(AnalyticsDispatcher.getInstance(), false);
        List<String> events = new ArrayList<>();
        // Replaces the static UsageTracker with one that records only event ids.
        UsageTracker.instance = new UsageTracker() {
            @Override
            public void onEvent(String eventId, HashMap<String, String> params) {
                events.add(eventId);
            }
        };
        try {
            // Calls onCreate a second time on Robolectric's already created application.
            RuntimeEnvironment.getApplication().onCreate();
        } finally {
            // Cleared in finally so the recording instance, and with it this test's list, is not
            // used after the test even if onCreate throws.
            UsageTracker.instance = null;
        }
        // the launch event's name is hidden ("")
        assertTrue(events.contains(""));
    }

    @Test
    public void userDataReportReachesTheGame() throws Exception {
        // Port 0 lets the system pick a free port; try-with-resources closes the server when the
        // test ends.
        try (GameServer server = new GameServer(0)) {
            game.setGameSystemUrl("127.0.0.1", String.valueOf(server.getPort()));
            game.reportUserData("{\"coins\":5}");
            // Polls up to about 5 s for the first message from the app.
            for (int i = 0; i < 250 && UnityPlayer.messages.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // channel, then the (hidden) time and server parts around the server's answer
            assertEquals(1, UnityPlayer.messages.size());
            // The report text arrives as an escaped string under "data", so {"coins":5} appears as
            // {"data":"{\"coins\":5}"} inside the message.
            assertTrue(UnityPlayer.messages.get(0).contains("{\"data\":\"{\\\"coins\\\":5}\"}"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deletedConfigEntryIsNotServedFromMemory() throws Exception {
        // an entry read once is held in memory; deleting it drops that copy too
        ConfigCache cache = ConfigCache.getInstance();
        // entries is private; the record is put straight into the in-memory map, as if it had been
        // read once.
        Field entries = ConfigCache.class.getDeclaredField("entries");
        entries.setAccessible(true);
        CacheRecord record = new CacheRecord();
        record.key = "level_start";
        ((Map<String, CacheRecord>) entries.get(cache)).put(record.key, record);
        // deleteEntry has to drop the in-memory copy as well, or getEntry would still return the
        // record.
        cache.deleteEntry(record.key);
        assertNull(cache.getEntry(record.key));
    }
}
