/*
 * Launches UnityBridgeActivity through the app's own launch intent and checks how it wires up the
 * SDK pieces: EventBus registration, the shared GameSdkManager, lifecycle modules, the key gate,
 * deeplink parameters, the hide-ad flag and the debug tap strip. Each test goes through launch,
 * which keeps the controller that tearDown later pauses, stops and destroys. setUp replaces
 * AdRegistry's two hooks so that ad release and refresh appear as entries in the shared calls
 * list. tearDown empties the static module list so a module registered in one test does not run in
 * the next.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.instance.registry.BaseActivity.config2.lifecycle.LifecycleModule;
import app.sdk.bridge.DeeplinkManager;
import app.sdk.bridge.GameSdkManager;
import app.sdk.core.ads.holder.AdRegistry;
import app.sdk.core.core.common.ModuleLifecycleDispatcher;
import app.sdk.core.core.common.SdkInitializer;
import app.sdk.core.core.config.ClassNameResolver;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {

    /**
     * Records, in call order, the lifecycle module callbacks and the two ad hooks installed in
     * setUp; tests compare it against exact sequences.
     */
    private final List<String> calls = new ArrayList<>();
    private ActivityController<UnityBridgeActivity> controller;

    @Before
    public void setUp() {
        // UnityPlayer.messages is static and outlives each test, so it is emptied first to allow
        // exact-list assertions.
        UnityPlayer.messages.clear();
        AdRegistry.adSource = () -> calls.add("release");
        AdRegistry.adOpener = () -> calls.add("refresh");
    }

    @After
    public void tearDown() {
        ModuleLifecycleDispatcher.modules.clear();
        // An activity that has already reached onDestroy is skipped, because destroy cannot be
        // driven twice. The looper is idled before the teardown so pending work from the test
        // runs, and after it so work posted by the teardown also runs.
        if (controller != null && !controller.get().isDestroyed()) {
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds the activity from the package's launch intent, as a launcher start would, and copies
     * in the caller's extras and data URI when given. setup() drives create, start and resume, and
     * the one-second idle lets main-thread work posted with delays up to that length run before
     * the test inspects the activity.
     */
    private UnityBridgeActivity launch(Intent extra) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extra != null) {
            // putExtras copies only the extras, so the data URI has to be set separately for its
            // query parameters to reach the activity.
            intent.putExtras(extra).setData(extra.getData());
        }
        controller = Robolectric.buildActivity(UnityBridgeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    @Test
    public void gameStartsRunsModulesAndExits() {
        // The anonymous module records only create, pause and resume; its other callbacks are
        // empty so the expected list stays short.
        ModuleLifecycleDispatcher.register(new LifecycleModule() {
            public void attachContext(android.content.Context context) {}
            public void onApplicationCreate(Application application) {}
            public void onApplicationAttachBaseContext(Application application, android.content.Context context) {}
            public void onActivityCreate(Activity activity) { calls.add("create"); }
            public void onActivityDestroy(Activity activity) {}
            public void onActivityPause(Activity activity) { calls.add("pause"); }
            public void onActivityResume(Activity activity) { calls.add("resume"); }
            public void warmUp() {}
        });
        UnityBridgeActivity activity = launch(null);

        assertTrue(EventBus.getDefault().isRegistered(activity));
        assertEquals(4, SdkInitializer.engineType);
        assertSame(activity.gameManager, GameSdkManager.getInstance());
        assertTrue(activity.gameManager.getKeyEnable());
        // Pausing turns the key gate off. After resume it comes back only once 600 ms of looper
        // time has passed, so the assertion after it depends on that idle.
        controller.pause();
        assertFalse(activity.gameManager.getKeyEnable());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.gameManager.getKeyEnable());

        // The expected list is built as follows: create and resume come from setup, pause and
        // resume from the explicit calls, and then release and refresh come from the ad hooks
        // during the configuration change and the back press. The assertion does not show which of
        // those two steps calls which hook.
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onBackPressed();
        assertEquals(List.of("create", "resume", "pause", "resume", "release", "refresh"), calls);
        // The first child of the content view is the player view; the back press must destroy it
        // as well as finish the activity.
        assertTrue(((UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).destroyed);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyGateDropsKeysWhileDisabled() {
        UnityBridgeActivity activity = launch(null);
        activity.setKeyEnable(false);
        assertFalse(activity.getKeyEnable());
        // With the gate off, onKeyDown returns false even for a volume key, so the key is not
        // consumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        activity.setKeyEnable(true);
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void deeplinkParametersReachTheFacade() {
        // deeplinkParams lives on the singleton and keeps its values across launches, so it is
        // cleared before each launch that is measured.
        GameSdkManager.getInstance().deeplinkParams.clear();
        // Extras and the URI query end up in the same map. The int extra 7 is read back as the
        // string "7", and channel comes from the data URI's query.
        Intent extras = new Intent().putExtra("from", "push").putExtra("level", 7)
                .setData(Uri.parse("game://open?channel=mi"));
        launch(extras);
        assertEquals("push", GameSdkManager.getInstance().deeplinkParams.get("from"));
        assertEquals("7", GameSdkManager.getInstance().deeplinkParams.get("level"));
        assertEquals("mi", GameSdkManager.getInstance().deeplinkParams.get("channel"));

        GameSdkManager.getInstance().deeplinkParams.clear();
        // The first activity is destroyed by hand before launch replaces the controller, so
        // tearDown only has the second activity to close.
        controller.pause().stop().destroy();
        launch(new Intent());
        assertTrue(GameSdkManager.getInstance().deeplinkParams.isEmpty());
    }

    @Test
    public void hideAdFlagReachesTheObserver() {
        UnityBridgeActivity activity = launch(null);
        // At launch the activity registers its gameLifecycle object as the DeeplinkManager
        // callback.
        assertSame(activity.gameLifecycle, DeeplinkManager.getInstance().callback);
        // Setting the flag to 1 calls no ad hook. Going back to 0 calls the refresh hook once, and
        // a repeated 0 adds nothing, so refresh follows a change to 0 and not a repeated value.
        activity.setHideAdFlag(1);
        assertEquals(1, activity.getHideAdFlag());
        assertTrue(calls.isEmpty());
        activity.setHideAdFlag(0);
        assertEquals(List.of("refresh"), calls);
        activity.setHideAdFlag(0);
        assertEquals(List.of("refresh"), calls);
    }

    @Test
    public void textMessageReachesTheGame() {
        launch(null);
        // A String posted on the default bus reaches the game through UnityPlayer. For "ab", the
        // assertion fixes that the first character is dropped and "||" is put in front.
        EventBus.getDefault().post("ab");
        assertEquals(List.of("||b"), UnityPlayer.messages);
    }

    /**
     * Counts DebugEntry constructions. It is static because the activity builds the class from its
     * name, without a reference to the test instance.
     */
    public static int entries;

    public static class DebugEntry {
        public DebugEntry() {
            entries++;
        }
    }

    @Test
    public void fiveTapsOpenTheDebugEntry() {
        UnityBridgeActivity activity = launch(null);
        // Registers DebugEntry's class name in ClassNameResolver's properties, so the object the
        // strip opens is this counter.
        ClassNameResolver.getInstance().values.setProperty("", DebugEntry.class.getName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tap strip is the last child added to the content view.
        View strip = content.getChildAt(content.getChildCount() - 1);
        entries = 0;
        // Four taps leave the counter at 0 and the fifth builds DebugEntry once, so the entry
        // opens exactly on the fifth tap.
        for (int i = 0; i < 4; i++) {
            strip.performClick();
        }
        assertEquals(0, entries);
        strip.performClick();
        assertEquals(1, entries);

        // Robolectric's ShadowDialog tracks the last dialog created, which lets the test see the
        // one showYXDebugDialog opens.
        activity.showYXDebugDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
