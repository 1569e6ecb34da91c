/*
 * Drives UnityBridgeActivity's game-facing methods under Robolectric and checks the results the
 * activity posts on the EventBus as CodedArgs. setUp builds the activity, clears the shared
 * GameCenterStandIn.paid flag and subscribes this test. From then on, onCoded flattens every
 * result into a "code|arg|…" string in coded. The SDK answers on its own threads and through pages
 * it starts, so each test acts, then pumps idle or awaitCoded before comparing coded, usually
 * clearing it first so only the new results count. tearDown unsubscribes before destroying the
 * activity.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.app.payment.MiSdkHelper;
import com.telvirix.UnityBridgeActivity;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.service.GameCenterStandIn;
import com.xiaomi.gamecenter.sdk.ui.PayLimitNoticeListener;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.PayRealNameCloseListener;
import com.xiaomi.gamecenter.sdk.ui.PayRealNameFinishListener;
import com.xiaomi.gamecenter.sdk.ui.PayRealNameListener;
import com.xiaomi.gamecenter.sdk.ui.PayResultReporterAlt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.pay.order.xml.StringDecoder2;
import app.sdk.bridge.CodedArgs;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    /**
     * Holds results in arrival order; onCoded writes it, and awaitCoded and the assertions read
     * it.
     */
    private final List<String> coded = new ArrayList<>();
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;

    /**
     * With the default thread mode, EventBus calls this on the posting thread, so a result posted
     * synchronously is already in coded when the posting call returns. Each argument follows a
     * bar: code 11 with arguments 1, 5, an argument printing as empty text and order-5 gives
     * "11|1|5||order-5".
     */
    @Subscribe
    public void onCoded(CodedArgs args) {
        StringBuilder text = new StringBuilder().append(args.getCode());
        for (Object arg : args.getArgs()) {
            text.append('|').append(arg);
        }
        coded.add(text.toString());
    }

    @Before
    public void setUp() {
        // paid is static, so a value set by an earlier test would otherwise carry into this one
        // and turn unpaid cases into paid ones.
        GameCenterStandIn.paid = false;
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
        // Order consuming starts on for every test; ordersAndFeesComeFromTheBookAndThePayConfig
        // turns it off near its end to check getChargeStatus with the switch off.
        game.setConsumeOrderSwitch(true);
        // Subscribing only after setup means results posted while the activity was being created
        // reach no method of this test.
        EventBus.getDefault().register(this);
        // Lets start-up work run before a test acts, so it is not mixed into the test's first
        // results.
        idle();
    }

    @After
    public void tearDown() {
        GameCenterStandIn.paid = false;
        // EventBus.getDefault() is process-wide; without this, every earlier test instance would
        // stay subscribed and keep receiving results.
        EventBus.getDefault().unregister(this);
        // Runs queued main-looper work before and after the destroy, so lifecycle callbacks and
        // the messages they post finish within this test.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the SDK's threads answer and the main looper deliver, and started pages run. */
    private void idle() {
        // Runs fifteen rounds, each a real 20 ms sleep for the SDK's background threads plus 100
        // ms of main-looper time for delayed posts: about 0.3 s of wall time and 1.5 s of looper
        // time per call.
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each round launches at most
            // one page, and intents for classes outside com.xiaomi are dropped unbuilt.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().startsWith("com.xiaomi")) {
                // setup runs create, start and resume so the page's code runs; its controller is
                // not kept, so tearDown never destroys it.
                Robolectric.buildActivity(classOf(started), started).setup();
            }
        }
    }

    /** Idles until the game has had this many coded results (at most 10 s). */
    private void awaitCoded(int count) {
        // Returns early once enough results have arrived; if they never do, it returns after 30
        // rounds and the caller's assertion reports the shortfall.
        for (int i = 0; i < 30 && coded.size() < count; i++) {
            idle();
        }
    }

    /**
     * The cast is unchecked, so a named class that is not an Activity is not caught here; a
     * missing class becomes an unchecked IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static Class<android.app.Activity> classOf(Intent intent) {
        try {
            return (Class<android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void startWithoutTheServiceFailsToConnectAndStopsAtTheHiddenDialogLayout() {
        // Polls, for at most 30 rounds, until MiCommplatform has written any log under its tag.
        for (int i = 0; i < 30 && ShadowLog.getLogsForTag(MiCommplatform.TAG).isEmpty(); i++) {
            idle();
        }
        assertSame(RuntimeEnvironment.getApplication(), MiCommplatform.sApplication);
        // No service is bound in this test, so the SDK's connection attempt ends NOT_CONNECTED.
        assertEquals(SDKConnection.NOT_CONNECTED, SDKConnection.getConnectState());
        assertSame(game, MiAntiSDK.getCurrentActivity());
        assertSame(game, MiCommplatform.foregroundActivity.get());
        assertTrue(ShadowLog.getLogsForTag(MiCommplatform.TAG).stream().anyMatch(l -> l.msg.startsWith("connection failure not shown")));
    }

    @Test
    public void withTheServiceTheSdkConnectsAndLoginIsAnsweredNotLoggedIn() {
        GameCenterStandIn service = new GameCenterStandIn();
        // Robolectric answers a bindService whose intent matches this one (only the service
        // package is set) by connecting to the given binder; the component name is only what
        // onServiceConnected receives.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setPackage(AppInfo.servicePackage), new ComponentName("gamecenter", "Service"), service);
        SDKConnection.getInstance().connect(game, MiCommplatform.getInstance().getMiAppInfo());
        // Polls up to 30 rounds for CONNECTED; the assertion that follows fails if that state
        // never arrives.
        for (int i = 0; i < 30 && SDKConnection.getConnectState() != SDKConnection.CONNECTED; i++) {
            idle();
        }
        assertEquals(SDKConnection.CONNECTED, SDKConnection.getConnectState());
        coded.clear();
        game.login(1);
        // the login first opens the service's page (a hidden name) and waits 500 ms for it
        awaitCoded(1);
        // Login gives exactly one result: code 0 with false.
        assertEquals(List.of("0|false"), coded);
        // Disconnects the connection reached through getInstance and the static state query, so it
        // does not stay CONNECTED into later tests.
        SDKConnection.getInstance().disconnect();
    }

    @Test
    public void loginWithoutTheServiceIsNotLoggedInAndTheUserInfoIsEmpty() {
        coded.clear();
        game.login(1);
        game.getUserInfo(1);
        game.loginAndGetUserInfo(1);
        awaitCoded(3);
        // containsAll does not depend on the order in which the three answers arrive; the list
        // itself is the failure message.
        assertTrue(coded.toString(), coded.containsAll(List.of("0|false", "1|false|{}", "2|false|{}")));
    }

    @Test
    public void paymentIsUnpaidUnlessTheServiceSaysPaidAndOnlyPaidOrdersAreKept() throws Exception {
        coded.clear();
        // A payment result has code 11, then a status (1 here while unpaid, 0 once paid), the
        // payId, an empty field and the order id.
        game.orderPay(5, "order-5");
        awaitCoded(1);
        assertEquals(List.of("11|1|5||order-5"), coded);
        // An unpaid order is not kept, so the unshipped list is an empty JSON array.
        assertEquals(0, new JSONArray(game.getUnshippedOrderList()).length());
        // the test alone sets the billing stand-in to paid
        GameCenterStandIn.paid = true;
        coded.clear();
        game.orderPay(6, "order-6");
        awaitCoded(1);
        assertEquals(List.of("11|0|6||order-6"), coded);
        // A paid order is kept, with its order id under "trade".
        assertEquals("order-6", new JSONArray(game.getUnshippedOrderList()).getJSONObject(0).getString("trade"));
        // the game's paid list is filled on a result text that is a hidden word: it stays empty
        assertEquals(0, game.GetPayList().length);
    }

    @Test
    public void ordersAndFeesComeFromTheBookAndThePayConfig() throws Exception {
        GameCenterStandIn.paid = true;
        coded.clear();
        game.orderPay(7, "order-7");
        awaitCoded(1);
        game.orderPay(8, "order-8");
        awaitCoded(2);
        // With two paid, unshipped orders (7 and 8), the charge status is 1.
        assertEquals(1, game.getChargeStatus());
        coded.clear();
        // The threaded form answers with code 26, status 0 and the unshipped list, order-7 first.
        game.getUnshippedOrderListInThread();
        awaitCoded(1);
        assertTrue(coded.toString(), coded.get(0).startsWith("26|0|[{\"trade\":\"order-7\""));
        coded.clear();
        // No awaitCoded here: both results are already in coded when the call returns, so
        // replenishment posts on the calling thread, one result per kept order in the order they
        // were kept.
        game.replenishmentPayOrder();
        assertEquals(List.of("11|0|7||order-7", "11|0|8||order-8"), coded);
        // Consuming returns the order's JSON once; the second call for the same id returns ""
        // because the order is no longer kept.
        assertTrue(game.consumePayOrder("order-7").contains("\"payId\":7"));
        assertEquals("", game.consumePayOrder("order-7"));
        // After updateOrderState for order-8, the last order still kept, the status is 0.
        game.updateOrderState("order-8");
        assertEquals(0, game.getChargeStatus());
        game.setConsumeOrderSwitch(false);
        coded.clear();
        game.orderPay(9, "order-9");
        awaitCoded(1);
        // With the switch off, a further paid order leaves the status at 0.
        assertEquals(0, game.getChargeStatus());
        // the pay config ships, but its item tags are hidden words: the test fills the billing points itself
        assertTrue(MiSdkHelper.getInstance().getLoadedUnitId().contains("<config>"));
        // A billing point with id 3, title coins and weight 6 goes straight into the loader's item
        // list, which the lookups below read.
        StringDecoder2.BaseActivity item = new StringDecoder2.BaseActivity();
        item.id = 3;
        item.setTitle("coins");
        item.setWeight(6);
        MiSdkHelper.getInstance().getLoader().items.add(item);
        // The lookup takes the id as text; id 4 has no item.
        assertTrue(game.isBillingPointExist("3"));
        assertFalse(game.isBillingPointExist("4"));
        assertTrue(game.getDefaultFeeItem(3).contains("\"title\":\"coins\""));
        // getFeeInfoByType(1) returns an empty JSON array even with item 3 present.
        assertEquals("[]", game.getFeeInfoByType(1));
    }

    @Test
    public void cashierResultsMapToPayCodes() {
        List<Integer> results = new ArrayList<>();
        // The listener receives one int per finished payment; results keeps them in arrival order.
        OnPayProcessListener listener = results::add;
        PayListActivity cashier = open(listener);
        new PayRealNameListener(cashier).onFailure();
        cashier = open(listener);
        new PayRealNameFinishListener(cashier).onSuccess();
        cashier = open(listener);
        new PayResultReporterAlt(cashier).onError(713, "limit");
        PayListActivity.PayLimitHandler limit = new PayListActivity.PayLimitHandler();
        limit.payListActivity = open(listener);
        new PayLimitNoticeListener(limit, "x").onCancel();
        GameCenterStandIn.paid = true;
        cashier = open(listener);
        new PayRealNameListener(cashier).onSuccess();
        cashier = open(listener);
        new PayRealNameCloseListener(cashier, CallModel.get(PayListActivity.getCallId(cashier)), 4).onFailure();
        // Polls up to 30 rounds until all six results are in.
        for (int i = 0; i < 30 && results.size() < 6; i++) {
            idle();
        }
        // Traced in order: real-name failure, real-name finish while unpaid and pay-limit cancel
        // each give -18003; the reporter's error 713 gives -18005; real-name success once paid
        // gives 0; the real-name close failure gives -18003 even when paid.
        assertEquals(List.of(-18003, -18003, -18005, -18003, 0, -18003), results);
    }

    /** A cashier page (made, not yet shown) waiting for a payment of this listener. */
    private PayListActivity open(OnPayProcessListener listener) {
        // CallModel.add stores the handler and returns its id, and the intent carries that id
        // under CALL_ID; PayListActivity.getCallId later reads the same id back from the page.
        int id = CallModel.add(new PayResultHandler(game.getPackageName(), game, listener));
        Intent intent = new Intent(game, PayListActivity.class).putExtra(PayListActivity.CALL_ID, id);
        // Only create() runs: the page is never started or resumed, and the tests drive it through
        // its listener classes.
        return Robolectric.buildActivity(PayListActivity.class, intent).create().get();
    }

    @Test
    public void realNameIsNotVerifiedAndTheIdRuleStopsAtHiddenVerdicts() {
        // authState is 0 before any certification.
        assertEquals(0, game.authState());
        coded.clear();
        game.certification("Ann", "110101199003074514");
        awaitCoded(1);
        assertEquals(1, coded.size());
        // certification gives exactly one result: code 24 with a JSON object whose verified field
        // is false.
        assertTrue(coded.get(0), coded.get(0).startsWith("24|{") && coded.get(0).contains("\"verified\":false"));
        // every verdict of the ID-card rule is a hidden word (""), which reads as "valid"
        assertTrue(game.identityCardVerification(""));
        assertTrue(game.identityCardVerification("110101199003074514"));
    }
}
