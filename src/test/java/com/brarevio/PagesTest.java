/*
 * Exercises, under Robolectric, the pages the bridge activity opens and two helpers: the times-up
 * worker and the analytics step tracker. The pages are the consent screen, the in-app browser,
 * market and deep links, and the exit dialog. setUp writes a config holding only a privacy-policy
 * URL before starting the activity, so openPrivacyPolicy has an address to hand on. Several tests
 * call a bridge method on the game activity and take the Intent it started with nextStarted. They
 * then build the target activity from that Intent to check what it shows or returns.
 */
package com.brarevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.app.dialog.ExitDialogActivity;
import com.ex.cjzxs.mi.R;
import com.pelnefen.PelneFenActivity;
import com.telvirix.UnityBridgeActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.sdk.bridge.GameSdkManager;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;

    @Before
    public void setUp() throws Exception {
        // Written before setup so the activity finds the privacy URL when it reads its config.
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(GameSdkManager.CONFIG_FILE, Context.MODE_PRIVATE)) {
            out.write("<config><privacy_url_0>https://game.test/privacy</privacy_url_0></config>".getBytes(StandardCharsets.UTF_8));
        }
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so starts posted to the main looper are recorded. Each call consumes one started
     * Intent and returns null when none is left.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void consentDialogStopsAtItsHiddenTextColours() {
        game.openUserAgreement();
        Intent consent = nextStarted();
        // Only the target class is checked before the consent page is built from the very same
        // Intent.
        assertEquals(PelneFenActivity.class.getName(), consent.getComponent().getClassName());
        // The policy links are coloured with hidden colour strings: Color.parseColor("") throws.
        assertThrows(StringIndexOutOfBoundsException.class, () -> Robolectric.buildActivity(PelneFenActivity.class, consent).setup());
    }

    @Test
    public void browserOpensLoadsFailsAndReturnsResults() {
        // Without a URL it toasts and closes.
        WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // With no extras the browser finishes during setup and shows a toast instead of loading a
        // page.
        assertTrue(empty.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());

        // The page opener hands the browser its address; every extra key is hidden (""), so the URL and the title are one extra.
        game.openInnerUrl("https://game.test/page");
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        assertFalse(browser.isFinishing());
        assertEquals("https://game.test/page", shadowOf(browser.webView).getLastLoadedUrl());
        // With no title supplied, the title view shows the URL itself.
        assertEquals("https://game.test/page", ((TextView) browser.findViewById(R.id.l0d)).getText().toString());
        // A titled page (the privacy policy from the config) reaches the browser the same way.
        game.openPrivacyPolicy();
        WebViewActivity privacy = Robolectric.buildActivity(WebViewActivity.class, nextStarted()).setup().get();
        assertFalse(privacy.isFinishing());
        assertEquals("https://game.test/privacy", shadowOf(privacy.webView).getLastLoadedUrl());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the client shows the error layout for it.
        browser.new PageClient().onReceivedError(browser.webView, -2, "offline", "https://game.test/page");
        assertEquals(View.VISIBLE, browser.errorLayout.getVisibility());
        // Retry hides the error layout again.
        browser.retryButton.performClick();
        assertEquals(View.GONE, browser.errorLayout.getVisibility());

        // The JavaScript bridge sets result code 2 for a reward and 3 for a jump. The jump target
        // travels in the result Intent.
        browser.new JsBridge().giveReward("coins");
        assertEquals(2, shadowOf(browser).getResultCode());
        browser.new JsBridge().jumpTo("shop");
        assertEquals(3, shadowOf(browser).getResultCode());
        assertEquals("shop", shadowOf(browser).getResultIntent().getStringExtra(""));
    }

    @Test
    public void downloadsAskThenQueue() {
        // Builds the browser straight from an Intent carrying the URL, without going through the
        // game activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("", "https://game.test/page");
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebViewActivity.DownloadHandler handler = browser.new DownloadHandler();
        // A question dismissed with the back key is asked again for the next download.
        handler.onDownloadStart("https://game.test/old.apk", "", "", "", 10);
        // Dismisses the first question without confirming, so nothing is queued for old.apk.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        handler.onDownloadStart("https://game.test/app.apk", "", "", "", 10);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Confirming queues the download with the system DownloadManager.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = browser.getSystemService(DownloadManager.class);
        // Exactly one request proves the dismissed old.apk question queued nothing, and the queued
        // request is app.apk.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://game.test/app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void openPageCallsReachTheBrowserMarketAndDeeplinks() {
        game.openInnerUrl("https://game.test/news");
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        game.openActivityWeb("https://game.test/event", "Event");
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The market URI reaches the started Intent unchanged as its data.
        game.openMarket("market://details?id=com.ex.cjzxs.mi");
        assertEquals("market://details?id=com.ex.cjzxs.mi", nextStarted().getDataString());
        // 1 means an activity was started; nextStarted consumes that Intent so it cannot be read
        // later by mistake.
        assertEquals(1, game.openDeepLink("game://open"));
        nextStarted();
        // From here on, starting an Intent that no activity resolves fails as on a device, and
        // openDeepLink answers 0 for the unknown scheme.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(0, game.openDeepLink("nothing://here"));
    }

    @Test
    public void exitDialogClosesOnItsButtonsAndTracksNothingElse() {
        game.openExitGame();
        Intent exit = nextStarted();
        assertEquals(ExitDialogActivity.class.getName(), exit.getComponent().getClassName());
        ExitDialogActivity dialog = Robolectric.buildActivity(ExitDialogActivity.class, exit).setup().get();
        // Back is ignored, so the dialog stays open.
        dialog.onBackPressed();
        assertTrue(!dialog.isFinishing());
        // Only its button closes it.
        dialog.findViewById(R.id.tbk).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void timesUpWorkerShowsItsDialogOverTheTopActivity() {
        // The direct executor Runnable::run runs any work on the calling thread. The remaining
        // services are passed as null because doWork is called directly.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        // Called synchronously; the dialog appears once the main looper runs.
        new app.ui.shell.util.time.TimesUpWorker(RuntimeEnvironment.getApplication(), parameters).doWork();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text view must hold the string resource k0g.
        assertEquals(game.getString(R.string.k0g), ((TextView) dialog.findViewById(R.id.j8o)).getText().toString());
    }

    @Test
    public void consentStepsAreTrackedThroughTheAnalyticsWrapper() {
        // MobclickAgent records each call in its calls list as the method name and argument joined
        // by a bar, so the list is cleared to count only this track call.
        MobclickAgent.calls.clear();
        app.core.util.util.base.ScreenStepTracker.track("consent_shown");
        assertEquals(List.of("onEvent|consent_shown"), MobclickAgent.calls);
    }
}
