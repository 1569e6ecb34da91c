/*
 * Exercises the game-centre SDK parts that run around UnityBridgeActivity: login notices, the
 * float ball, service messages, reward queries, payment reports, patch config, data reports,
 * environment checks, the exit dialog, the web view's back key and the ad-common helpers. setUp
 * launches the activity and idles briefly. Most tests then trigger an SDK call and use idleUntil
 * to let background threads and the main looper work until a condition holds. Many checks read
 * static collections or fields exposed by SDK classes, and tearDown resets the two notice statics
 * before destroying the activity.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ex.cjzxs.mi.R;
import com.telvirix.UnityBridgeActivity;
import com.xiaomi.ad.common.device.ReflectedDeviceIdProvider;
import com.xiaomi.ad.common.io.FileUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetNotice;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.PatchExecutor;
import com.xiaomi.gamecenter.sdk.service.GameCenterStandIn;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatLayoutHandler;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;
import com.xiaomi.gamecenter.sdk.utils.CheckApkElementUtil;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.utils.RunEnvironmentCheck;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebViewActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameCenterServicesTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
        // A condition that is never true makes idleUntil run all 3 rounds, about 60 ms of real
        // time and 300 ms of looper time, so that startup work can settle.
        idleUntil(() -> false, 3);
    }

    @After
    public void tearDown() {
        // These statics are shared by every test; a leftover fault text or notice would change
        // what a later login shows.
        MessageRequest_GetFaultNotice.faultText = null;
        MessageRequest_GetNotice.notices.clear();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the SDK's threads and the main looper run until the condition holds (at most the given rounds). */
    private static void idleUntil(BooleanSupplier done, int rounds) {
        // Each round sleeps 20 ms of real time for worker threads, then advances the looper 100 ms
        // so delayed posts fire. With 150 rounds that is about 3 s of real time and 15 s of looper
        // time. It returns silently after the last round, leaving the caller's assertion to report
        // a timeout.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked so that callers, including lambdas, need
                // no throws clause.
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void loginBringsTheFaultNoticeElseTheNoticesAndTheirEventsAreReported() {
        // With a fault text set, login opens ViewFaultNoticeActivity. Once it is cleared and a
        // notice is queued, login shows that notice as an AlertDialog instead.
        MessageRequest_GetFaultNotice.faultText = "servers down";
        game.login(1);
        Intent[] page = new Intent[1];
        // Each started intent is stored in page[0] so the assertion can read the one that matched;
        // intents for other activities are taken off the queue and passed over.
        idleUntil(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && page[0].getComponent() != null && page[0].getComponent().getClassName().equals(ViewFaultNoticeActivity.class.getName()), 150);
        assertEquals(ViewFaultNoticeActivity.class.getName(), page[0].getComponent().getClassName());
        MessageRequest_GetFaultNotice.faultText = null;
        MessageRequest_GetNotice.notices.add(new NoticeConfig("n1", 0, "Update", "New levels"));
        game.login(1);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 150);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New levels", shadowOf(notice).getMessage().toString());
        // Clicking the positive button dismisses the notice, and the event is logged under
        // MiCommplatform.TAG with the notice's text form, which the last assertion searches for.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> false, 3);
        assertFalse(notice.isShowing());
        assertTrue(ShadowLog.getLogsForTag(MiCommplatform.TAG).stream().anyMatch(l -> l.msg.contains("NoticeConfig{n1")));
    }

    @Test
    public void floatBallShowsHidesAtTheEdgeExpandsOnTapAndStopsAtTheHiddenMenu() {
        MiFloatView ball = game.findViewById(R.id.mi_float_ball);
        assertNotNull(ball);
        assertTrue(MiFloatManager.isShowing(MiFloatManager.getInstance()));
        long now = SystemClock.uptimeMillis();
        // Dragging from x 10 to 300 and releasing, then 3.5 s of looper time, leaves the ball
        // hidden at the right edge. A tap restores it to NORMAL, and a second tap tries to open
        // the float menu, which logs that it was not shown.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 300, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(MiFloatView.STATUS.RIGHT_HIDE, ball.status);
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowLog.getLogsForTag(MiFloatManager.TAG).stream().anyMatch(l -> l.msg.startsWith("float menu not shown")));
        // the sensor switch: "off" closes it and calls back
        List<String> calls = new ArrayList<>();
        // showSensorDialog returns the dialog and takes the callback that runs when the off switch
        // closes it.
        Dialog sensor = MiFloatManager.showSensorDialog(MiFloatManager.getInstance(), () -> calls.add("done"));
        sensor.findViewById(R.id.mi_float_sensor_off).performClick();
        assertFalse(sensor.isShowing());
        assertEquals(List.of("done"), calls);
        // a size change once the ball's parent is gone takes the screen's width
        MiFloatManager.getInstance().dismiss();
        new MiFloatLayoutHandler(MiFloatManager.getInstance(), game).onWindowSizeChanged(100);
        assertEquals(ScreenUtils.getScreenWidth(game), MiFloatManager.getInstance().screenSize.width);
    }

    @Test
    public void serviceMessagesShowTheMarqueeAndTheRedPoint() {
        GameCenterStandIn service = new GameCenterStandIn();
        // Binding to an intent for AppInfo.servicePackage hands back this GameCenterStandIn
        // object, so SDKConnection connects to it within the test process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage(AppInfo.servicePackage), new ComponentName("gamecenter", "Service"), service);
        SDKConnection.getInstance().connect(game, MiCommplatform.getInstance().getMiAppInfo());
        idleUntil(() -> SDKConnection.getConnectState() == SDKConnection.CONNECTED, 150);
        // The message carries the red-point flag and the marquee text, and the activity shows
        // both.
        service.sendMessage("{\"point\":true,\"marquee\":\"Double coins today\"}");
        idleUntil(() -> game.findViewById(R.id.mi_msg_marquee) != null, 10);
        assertEquals("Double coins today", ((TextView) game.findViewById(R.id.mi_msg_marquee)).getText().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.mi_float_red_point).getVisibility());
        // Disconnects so the connection's state does not carry into later tests.
        SDKConnection.getInstance().disconnect();
    }

    @Test
    public void rewardQueryAnswersTheErrorCodeAlsoWhenTheRequestFails() {
        List<Integer> errors = new ArrayList<>();
        RewardListener listener = new RewardListener() {
            @Override
            public void onSuccess(String message, String rewards, boolean status) {
                errors.add(200);
            }

            @Override
            public void onError(int code) {
                errors.add(code);
            }
        };
        // the answer's keys are hidden words: the code reads 0
        MiCommplatform.getInstance().miQueryReward("daily", listener);
        idleUntil(() -> errors.size() == 1, 150);
        // The second query uses an MiAppInfo built from two empty strings, and its failing request
        // must still reach onError, with -1. appInfo is static, so the original is put back before
        // the assertion can fail.
        com.xiaomi.gamecenter.sdk.entry.MiAppInfo app = MiCommplatform.appInfo;
        MiCommplatform.appInfo = new com.xiaomi.gamecenter.sdk.entry.MiAppInfo("", "");
        MiCommplatform.getInstance().miQueryReward("daily", listener);
        idleUntil(() -> errors.size() == 2, 150);
        MiCommplatform.appInfo = app;
        // Neither answer goes through onSuccess, which would have added 200.
        assertEquals(List.of(0, -1), errors);
    }

    @Test
    public void eachPaymentIsReportedAsTheOrdersState() {
        // The sent list is static and grows across tests, so its size is noted to read only this
        // payment's report.
        int sent = ReqReportOrder.sent.size();
        game.orderPay(5, "order-5");
        // no service app: the payment goes through the cashier page
        Intent[] cashier = new Intent[1];
        idleUntil(() -> (cashier[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 150);
        // Starting PayListActivity from the captured intent is what produces the report. The order
        // id must come through unchanged, with result code -18003.
        Robolectric.buildActivity(com.xiaomi.gamecenter.sdk.ui.PayListActivity.class, cashier[0]).setup();
        idleUntil(() -> ReqReportOrder.sent.size() > sent, 150);
        assertEquals("order-5", ReqReportOrder.sent.get(sent).cpOrderId);
        assertEquals(-18003, ReqReportOrder.sent.get(sent).resultCode);
    }

    @Test
    public void hotPatchConfigIsReadAndItsStoreKeepsValues() {
        // Waits until the patch request made at startup has recorded its parameters.
        idleUntil(() -> PatchExecutor.lastParams != null, 150);
        // the patch address and the parameter names are hidden: "" and one entry
        assertEquals("", PatchExecutor.lastUrl);
        assertEquals(1, PatchExecutor.lastParams.size());
        // PatchConfig keeps values under "key" for the game's context: a(name, value) stores,
        // b(name) reads, and the one-argument a removes, after which b returns null.
        PatchConfig store = new PatchConfig("key", game);
        store.a("code", "1");
        assertEquals("1", store.b("code"));
        store.a("code");
        assertNull(store.b("code"));
    }

    @Test
    public void dataReportsReachTheDataSdkWithTheCommonHeader() {
        // The extra wait lets startup events land before the count is taken, so they cannot fall
        // inside the four-event window read below.
        idleUntil(() -> false, 10);
        int before = DataSDK.events.size();
        ReportData.setFuid(7);
        ReportData.createViewData("shop");
        ReportData.createClickData("shop", "buy");
        ReportData.createBackData("shop");
        // Four events are expected in call order, each carrying fuid "7" from setFuid, the app id
        // "game-app-id" and a positive local time.
        ReportData.createAntiData("game", "play_time", 5);
        idleUntil(() -> DataSDK.events.size() >= before + 4, 150);
        List<String> types = new ArrayList<>();
        for (DataSDK.Report report : DataSDK.events.subList(before, before + 4)) {
            types.add(report.event.type);
            assertEquals("7", report.header.fuid);
            assertEquals("game-app-id", report.header.devAppId);
            assertTrue(report.header.localTime > 0);
        }
        assertEquals(List.of("view", "click", "back", "anti"), types);
    }

    @Test
    public void runEnvironmentCheckFindsWhatIsMissing() {
        // the launcher's action and category are hidden: the name found is the package's
        assertEquals(game.getPackageName(), RunEnvironmentCheck.getLauncherActivityName(game, game.getPackageName()));
        // missing is a static list, so it is cleared to hold only this check's results. The built
        // app has every element, and checkActivities adds only the class that is not declared.
        CheckApkElementUtil.missing.clear();
        RunEnvironmentCheck.checkApkElements(game);
        assertTrue(CheckApkElementUtil.missing.isEmpty());
        CheckApkElementUtil.checkActivities(game, new String[]{"com.example.Missing", UnityBridgeActivity.class.getName()});
        assertEquals(List.of("com.example.Missing"), CheckApkElementUtil.missing);
    }

    @Test
    public void exitDialogOpensTheWebPageAndTheConfirmDialogStopsAtItsHiddenLayout() {
        // miAppExit shows an AlertDialog, and its positive button closes it and starts
        // SdkWebViewActivity.
        MiCommplatform.getInstance().miAppExit(game);
        idleUntil(() -> false, 2);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> false, 2);
        assertFalse(exit.isShowing());
        assertEquals(SdkWebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ConfirmDialogTask confirm = new ConfirmDialogTask(MiCommplatform.getInstance(), game);
        try {
            // run may throw Resources.NotFoundException, which is the only exception accepted.
            // OkButtonListener is then checked on a dialog the test builds itself, apart from run.
            confirm.run();
        } catch (RuntimeException e) {
            assertTrue(e.toString(), e instanceof android.content.res.Resources.NotFoundException);
        }
        AlertDialog dialog = new AlertDialog.Builder(game).create();
        dialog.show();
        new OkButtonListener(confirm, dialog).onClick(null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyGoesThroughThePagesThenTellsThePage() {
        // Two pages give the web view a history. The first back key returns to "a" and is
        // consumed, and with goBackEnabled off the listener still consumes the key.
        SdkWebView view = new SdkWebView(game);
        view.openPage("a");
        view.openPage("b");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(new com.xiaomi.gamecenter.sdk.web.webview.BackKeyListener(view).onKey(view, KeyEvent.KEYCODE_BACK, back));
        assertTrue(shadowOf(view.getWebView()).getLastLoadedUrl().endsWith("a"));
        view.goBackEnabled = false;
        assertTrue(new com.xiaomi.gamecenter.sdk.web.webview.BackKeyListener(view).onKey(view, KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void adCommonDeviceIdEndsAtTheHiddenProviderAndFilesRoundTrip() throws Exception {
        // Under Robolectric, getDeviceId returns null and hasBuildProperties is false. The file
        // helpers round-trip a string under the app's files directory.
        assertNull(new ReflectedDeviceIdProvider().getDeviceId(game));
        assertFalse(ReflectedDeviceIdProvider.hasBuildProperties());
        File file = new File(game.getFilesDir(), "note.txt");
        FileUtils.writeString("abc", file);
        assertEquals("abc", FileUtils.readFile(file));
    }
}
