/*
 * Drives the native-ad paths of the bridge activity under Robolectric. setUp writes a small PNG
 * and an XML config that names four native ad slots pointing at that image, then starts the
 * activity so the SDK reads the config. Each test opens, preloads or places an ad by its config
 * key and pumps the image loader's thread and the main looper with idleUntil. It then checks the
 * views that appear, the messages recorded in UnityPlayer.messages, and the request state held by
 * MsgAgent and AdCacheManager. The message list is cleared after startup, so the indices used in
 * the tests count only messages the test itself caused.
 */
package app.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ex.cjzxs.mi.R;
import com.telvirix.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adsdk.mediation.core.adsdk.template.TemplateAdView;
import app.ads.Command;
import app.ads.MsgAgent;
import app.sdk.ads.core.AdRequest;
import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.bridge.GameSdkManager;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    /**
     * Kept beside the activity so tearDown can walk it through pause, stop and destroy.
     */
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File image = new File(app.getFilesDir(), "creative.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The 160 by 100 bitmap is what gives the preload test its expected recorded height of
            // 100; for PNG the quality argument is ignored.
            Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URL lets the image loader read the creative from local storage rather than the
        // network.
        String url = "file://" + image.getAbsolutePath();
        // Ampersands are escaped as &amp; because each ad entry sits inside XML text. The card
        // slot carries the texts the banner test reads back, the strip slot sets its own source,
        // and the typed slot sets an open type the dispatch test expects to fail. The lost slot
        // appends -missing to the URL, so its image can never load.
        String config = "<config><ad_app_id>2882303761</ad_app_id>"
                + "<ad_card>type=native&amp;slot=n01&amp;style=1&amp;title=Castle Rush&amp;desc=Build&amp;button=Play&amp;image=" + url + "</ad_card>"
                + "<ad_strip>type=native&amp;slot=n02&amp;source=feed&amp;style=7&amp;image=" + url + "</ad_strip>"
                + "<ad_typed>type=native&amp;slot=n03&amp;opentype=feed&amp;image=" + url + "</ad_typed>"
                + "<ad_lost>type=native&amp;slot=n04&amp;image=" + url + "-missing</ad_lost></config>";
        // Written before the activity is built, so the config is already in place when setup runs.
        try (OutputStream out = app.openFileOutput(GameSdkManager.CONFIG_FILE, Context.MODE_PRIVATE)) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        activity = controller.get();
        // Lets startup work settle before the message list is cleared, so late startup messages
        // cannot land in a test's list.
        idle();
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // Drains posted work before the lifecycle teardown and again after it, so callbacks queued
        // by destroy run inside this test.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the image loader's thread answer, then the main looper run (the views show 200 ms after dispatch). */
    private static void idle() throws InterruptedException {
        idleUntil(() -> false, 10);
    }

    /**
     * Each round sleeps 20 ms of real time so background threads can post back, then advances the
     * main looper 100 ms. It stops early once done is true. With 150 rounds that is at most 3 s of
     * real sleep and 15 s of looper time. idle passes a condition that is never true, so it always
     * runs all 10 rounds: 200 ms of real sleep and 1 s of looper time, well past the 200 ms
     * display delay.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void nativeBannerDrawsTheAdReportsItsClickAndCloses() throws Exception {
        activity.openAd("card");
        // Waits for the title view, since the banner is only added after the image loads and the
        // display delay passes.
        idleUntil(() -> activity.findViewById(R.id.rf2) != null, 150);
        TextView title = activity.findViewById(R.id.rf2);
        assertEquals("Castle Rush", title.getText().toString());
        assertEquals("Play", ((TextView) activity.findViewById(R.id.f4q)).getText().toString());
        assertNotNull(activity.findViewById(R.id.s4p));
        // The message at index 1 is not checked; index 2 carries the open result, where status=0
        // marks success.
        assertEquals("||falsenative", UnityPlayer.messages.get(0));
        assertTrue(UnityPlayer.messages.get(2).contains("status=0, id=card"));
        activity.findViewById(R.id.f4q).performClick();
        // Clicking the call-to-action button adds the click report as the fourth message.
        assertEquals("||card", UnityPlayer.messages.get(3));
        // Clicking the row closes the ad, which removes its views and its request from MsgAgent.
        activity.findViewById(R.id.row).performClick();
        assertNull(activity.findViewById(R.id.rf2));
        assertNull(MsgAgent.getInstance().getRequest("card"));
    }

    @Test
    public void dispatchPicksTheViewBySourceAndFailsOtherOpenTypes() throws Exception {
        activity.openAd("strip");
        idleUntil(() -> activity.findViewById(R.id.i1p) != null, 150);
        // a source of its own: the "msg" strip template
        View strip = activity.findViewById(R.id.i1p);
        assertNotNull(strip);
        // closeAd detaches the strip view from the window, so the reference kept above is checked
        // after removal.
        activity.closeAd("strip");
        idle();
        assertFalse(strip.isAttachedToWindow());
        // Cleared again so the typed slot's messages are indexed from zero.
        UnityPlayer.messages.clear();
        // the open types the dispatcher knows are hidden words: any other fails to the game
        activity.openAd("typed");
        idleUntil(() -> UnityPlayer.messages.size() >= 2, 150);
        // The whole list is passed as the assertion message, so a failure shows what actually
        // arrived.
        assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.get(1).contains("status=1, id=typed"));
    }

    @Test
    public void embeddedAdTakesTheGamesPlaceAndNativeDataIsTheAdsTexts() throws Exception {
        // The assertions below tie the arguments to the placement: 100 becomes the top margin, 200
        // the height and 20 the left margin. The 300 is not checked here.
        activity.openYsAd("card", 100, 300, 200, 20);
        idleUntil(() -> activity.findViewById(R.id.rf2) != null, 150);
        // Climbs three parents from the title to the container whose FrameLayout params hold the
        // placement.
        View ad = (View) activity.findViewById(R.id.rf2).getParent().getParent().getParent();
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertEquals(20, place.leftMargin);
        assertEquals(100, place.topMargin);
        assertEquals(200, place.height);
        JSONObject data = new JSONObject(activity.getNativeData("card"));
        assertEquals("Castle Rush", data.getString("title"));
        assertEquals("Play", data.getString("button"));
        // An id with no ad yields an empty string rather than an exception or invalid JSON.
        assertEquals("", activity.getNativeData("missing"));
    }

    @Test
    public void imagePreloadRecordsTheSizeAndFailsTheAdWithoutIt() throws Exception {
        // isAdReady starts a preload; the wait below ends when the request reaches LOADED.
        activity.isAdReady("card");
        // The null check comes first because the request may not be registered yet on early
        // rounds.
        idleUntil(() -> MsgAgent.getInstance().getRequest("card") != null
                && MsgAgent.getInstance().getRequest("card").getState() == Command.LOADED, 150);
        Command card = MsgAgent.getInstance().getRequest("card");
        assertEquals(Command.LOADED, card.getState());
        // width and height are recorded under hidden names, which read alike: the height is kept
        assertEquals("100", app.sdk.ads.core.AdCacheManager.getInstance().getAdRequest(card.getId()).getParams().get(""));
        // The lost slot's image file does not exist, so its preload fails and the game receives
        // status=1.
        activity.isAdReady("lost");
        idleUntil(() -> UnityPlayer.messages.size() >= 2, 150);
        assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.get(1).contains("status=1, id=lost"));
    }

    @Test
    public void templateViewFailsAnAdBelowTheScreenAndStopsAtTheHiddenWindowService() {
        // Builds the template view directly from a command and request, outside the activity's
        // open path.
        Command command = new Command("tpl", Command.NATIVE, "n09");
        AdRequest request = new AdRequest(command, "", 0, "");
        TemplateAdView view = new TemplateAdView(activity, new NativeAdInfo(request));
        // its width, left and top margins are read under one hidden name
        request.putParam("", "250");
        // With the shared value 250 as the top margin and a screen only 200 high, the ad would
        // start below the bottom edge.
        view.screenHeight = 200;
        view.screenWidth = 300;
        assertFalse(view.applyAdSize());
        assertFalse(view.valid);
        // The failure is reported to the game at index 1, and valid stays false.
        assertTrue(UnityPlayer.messages.get(1).contains("status=1, id=tpl"));
        // the window service is asked for by a hidden name
        assertThrows(NullPointerException.class, view::loadAd);
    }

    @Test
    public void anEventForAnAdWhoseViewIsGoneIsDropped() {
        // an event for an ad whose view was never stored or is already closed
        new app.sdk.ads.nativead.manager.NativeAdBridge().eventCallBack(7, 1, null);
    }
}
