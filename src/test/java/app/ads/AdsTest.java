/*
 * Drives UnityBridgeActivity's ad calls end to end under Robolectric: each test writes an XML
 * config into the app's files, starts the activity, then opens, taps and closes ads while
 * advancing the main looper's fake clock. Results reach the game as strings collected in
 * UnityPlayer.messages, which the assertions read by index, so the order of messages for each ad
 * is part of what is checked. Dialog ads are driven through ShadowDialog, and ads placed in the
 * layout through view lookups by platform ids.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talmetec.umeng.UmengAnalytics;
import com.telvirix.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.z.gck.AnalyticsDispatcher;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ad.banner.XiaomiAdSdkInitializer;
import app.sdk.bridge.GameSdkManager;
import sdk.analytics.wrapper.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Config template whose %s is where a test appends extra positions. ad_noslot has an empty
     * slot so its load fails, and level=3 on ad_plaque is the level isAdBeOpenInLevel is checked
     * against.
     */
    private static final String CONFIG = "<config><ad_app_id>2882303761</ad_app_id>"
            + "<ad_plaque>type=plaque&amp;slot=p01&amp;level=3</ad_plaque><ad_reward>type=video&amp;slot=v01</ad_reward>"
            + "<ad_box>type=msg&amp;slot=m01</ad_box><ad_banner>type=banner&amp;slot=b01</ad_banner>"
            + "<ad_noslot>type=plaque&amp;slot=</ad_noslot><video_limit>5</video_limit>%s</config>";

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;

    /**
     * The config is written before the activity is built, then UnityPlayer.messages is cleared so
     * start-up messages don't shift the indexes the tests assert on.
     */
    private void start(String extra) throws Exception {
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(GameSdkManager.CONFIG_FILE, Context.MODE_PRIVATE)) {
            out.write(String.format(CONFIG, extra).getBytes(StandardCharsets.UTF_8));
        }
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        activity = controller.get();
        UnityPlayer.messages.clear();
    }

    @Before
    public void setUp() throws Exception {
        start("");
    }

    @After
    public void tearDown() {
        // Pending tasks are drained both before and after destroy so delayed ad work doesn't spill
        // into the next test.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * idleFor advances the fake clock and runs every task due by then, which is how load and video
     * delays pass without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clicks the view with this id in the newest dialog, then lets 10 ms of queued work run so the
     * click's results are posted.
     */
    private static void tap(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle(10);
    }

    @Test
    public void loadsAskedForBeforeTheSdkIsReadyWaitForIt() {
        // With the singleton cleared, the request stays LOADING; only after loadSource starts the
        // SDK with the config's id does it turn LOADED.
        XiaomiAdSdkInitializer.instance = null;
        Command request = new Command("plaque", Command.INTERSTITIAL, "p01");
        app.ad.banner.XiaomiAdManager.getInstance().requestAd(request);
        idle(100);
        assertEquals(Command.LOADING, request.getState());
        app.ad.banner.XiaomiAdManager.getInstance().loadSource("2882303761");
        idle(100);
        assertTrue(XiaomiAdSdkInitializer.getInstance().isSdkReady());
        assertEquals(Command.LOADED, request.getState());
    }

    @Test
    public void interstitialShowsAndSendsItsClickAndItsResult() {
        idle(100);
        // After 600 ms the interstitial dialog is up; tapping the icon counts as a click and the
        // close button ends it. Message 0 is the open notice, 1 the click, 3 the result with type
        // 3 and status 0.
        activity.openAd("plaque");
        idle(600);
        tap(android.R.id.icon);
        tap(android.R.id.closeButton);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("||trueplaque", UnityPlayer.messages.get(0));
        assertEquals("||plaque", UnityPlayer.messages.get(1));
        assertTrue(UnityPlayer.messages.get(3).contains("type=3, status=0, id=plaque"));
        // the position takes a new ad next time
        assertNull(MsgAgent.getInstance().getRequest("plaque"));
    }

    @Test
    public void rewardVideoSucceedsOnlyWhenClosedAfterTheReward() {
        idle(100);
        activity.openAd("reward");
        idle(100);
        // Waiting MMRewardVideoAd.VIDEO_MILLIS lets the video reach its reward before closing,
        // giving status 0; the second open is closed after only 100 ms, before the reward, giving
        // status 1.
        idle(MMRewardVideoAd.VIDEO_MILLIS);
        tap(android.R.id.closeButton);
        assertTrue(UnityPlayer.messages.get(2).contains("status=0, id=reward"));
        UnityPlayer.messages.clear();
        activity.openAd("reward");
        idle(100);
        tap(android.R.id.closeButton);
        assertTrue(UnityPlayer.messages.get(2).contains("status=1, id=reward"));
    }

    @Test
    public void msgAdShowsInItsFrameAndIsTakenOff() {
        idle(100);
        // The msg ad is placed in the activity's own layout, not a dialog, so its icon is found
        // with findViewById.
        activity.showMsgAD("box", "");
        idle(100);
        View ad = activity.findViewById(android.R.id.icon);
        assertNotNull(ad);
        assertEquals("||falsemsg", UnityPlayer.messages.get(0));
        // the msg result goes through msgAdResultCall
        assertTrue(UnityPlayer.messages.get(1).startsWith("||AdResult{type=3, status=0, id=box"));
        // closeMSGAD detaches the view at once, without a looper run.
        activity.closeMSGAD("box");
        assertFalse(ad.isAttachedToWindow());
        // closed with its own close button, it is taken off and opens again
        activity.showMsgAD("box", "");
        idle(100);
        // Closing with the ad's own close button removes the icon, and a new showMsgAD shows it
        // again with a fresh open notice, so the position is free to reopen.
        activity.findViewById(android.R.id.closeButton).performClick();
        idle(10);
        assertNull(activity.findViewById(android.R.id.icon));
        UnityPlayer.messages.clear();
        activity.showMsgAD("box", "");
        idle(100);
        assertNotNull(activity.findViewById(android.R.id.icon));
        assertEquals("||falsemsg", UnityPlayer.messages.get(0));
    }

    @Test
    public void bannerShowsAtTheBottomComesBackAfterTurningAndCloses() {
        idle(100);
        activity.openAd("banner");
        idle(100);
        // A shown banner reports a positive height and a status 0 result as message 2.
        assertTrue(activity.getBannerHeight("banner") > 0);
        assertTrue(UnityPlayer.messages.get(2).contains("status=0, id=banner"));
        View banner = activity.findViewById(android.R.id.icon);
        // Walks up from the icon to the direct child of android.R.id.content, the container whose
        // attach and detach are watched.
        while (((View) banner.getParent()).getId() != android.R.id.content) {
            banner = (View) banner.getParent();
        }
        List<String> seen = new ArrayList<>();
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                seen.add("laid out");
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                seen.add("released");
            }
        });
        // Turning to landscape must detach and then reattach the banner container, which then
        // spans the full content width and sits flush with its bottom.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle(10);
        assertEquals(List.of("released", "laid out"), seen);
        View content = activity.findViewById(android.R.id.content);
        assertTrue(content.getWidth() > content.getHeight());
        assertEquals(content.getWidth(), banner.getWidth());
        assertEquals(content.getHeight(), banner.getBottom());
        // After closeAd the height reads 0 and the banner view is gone.
        activity.closeAd("banner");
        idle(10);
        assertEquals(0, activity.getBannerHeight("banner"));
        assertNull(activity.findViewById(android.R.id.icon));
    }

    @Test
    public void splashPositionOpensAtStartAndAnswersThroughCoolSplash() throws Exception {
        // The activity from setUp is torn down so a new one starts with a config that adds an
        // ad_splash position.
        controller.pause().stop().destroy();
        start("<ad_splash>type=splash&amp;slot=s01</ad_splash>");
        // The splash opens by itself at start; after closing, exactly two messages are sent: the
        // open notice and "splash0".
        idle(700);
        tap(android.R.id.closeButton);
        assertEquals(List.of("||truesplash", "||splash0"), UnityPlayer.messages);
    }

    @Test
    public void failuresReachTheGameAsFailedResults() {
        idle(100);
        // An empty slot fails with errorCode -100 as message 1; an unknown position still yields a
        // failed result (message 3); an empty position name yields no message at all.
        activity.openAd("noslot");
        idle(100);
        assertTrue(UnityPlayer.messages.get(1).contains("status=1, id=noslot, name=noslot, adType=plaque, errorCode=-100"));
        activity.openAd("missing");
        idle(10);
        assertTrue(UnityPlayer.messages.get(3).contains("status=1, id=missing"));
        // an empty position's result is not for the game
        UnityPlayer.messages.clear();
        activity.openAd("");
        idle(10);
        assertEquals(List.of(), UnityPlayer.messages);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void adQueriesAnswerFromThePositions() throws Exception {
        idle(100);
        // The reward video is not ready after the first 100 ms but is after 200 ms; plaque is open
        // only from its level 3, and reward, with no level, is open at level 0.
        assertFalse(activity.isAdReady("reward"));
        idle(100);
        assertTrue(activity.isAdReady("reward"));
        assertFalse(activity.isAdReady("missing"));
        assertTrue(activity.isAdTypeExist("video"));
        assertFalse(activity.isAdTypeExist("splash"));
        assertFalse(activity.isAdBeOpenInLevel("plaque", 2));
        assertTrue(activity.isAdBeOpenInLevel("plaque", 3));
        assertTrue(activity.isAdBeOpenInLevel("reward", 0));
        assertEquals("p01", activity.getAdPositionParam("plaque", "slot"));
        assertEquals(5, activity.getVideoLimitOpenNum());
        // the positions are read again when the config is
        try (OutputStream out = activity.openFileOutput(GameSdkManager.CONFIG_FILE, Context.MODE_PRIVATE)) {
            out.write("<config><ad_start>type=splash&amp;slot=s01</ad_start></config>".getBytes(StandardCharsets.UTF_8));
        }
        // updateADCfg rereads the file, so the old positions vanish and the new splash type is
        // found.
        activity.updateADCfg();
        assertTrue(activity.isAdTypeExist("splash"));
        assertFalse(activity.isAdTypeExist("video"));
        // tracker discovery reads hidden names: Umeng's tracker is added here to see the reports
        Field listeners = AnalyticsDispatcher.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        List<AnalyticsTracker> trackers = (List<AnalyticsTracker>) listeners.get(AnalyticsDispatcher.getInstance());
        UmengAnalytics umeng = new UmengAnalytics();
        trackers.add(umeng);
        MobclickAgent.calls.clear();
        activity.exposure("plaque", "home");
        activity.xyxAdClickExposure(true, "c7");
        trackers.remove(umeng);
        // MobclickAgent.calls records each call in order: the exposure event first, the click
        // second.
        assertTrue(MobclickAgent.calls.get(0), MobclickAgent.calls.get(0).contains("ad_exposure"));
        assertTrue(MobclickAgent.calls.get(1), MobclickAgent.calls.get(1).contains("xyx_click"));
        activity.downloadApp("com.example.game");
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", market.getDataString());
    }
}
