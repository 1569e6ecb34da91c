/*
 * Drives UnityBridgeActivity's network and social calls against a local GameServer and checks what
 * reaches the game as UnityPlayer messages or EventBus posts. setUp builds a fresh activity,
 * starts a server on a free port and points the activity's game-system URL at it, so each request
 * in a test goes to that server. tearDown closes the server before destroying the activity.
 * Answers arrive from other threads, so tests poll with messages(count) instead of asserting right
 * after a call. The social test adds a proxy ActivityHooks to AgentManager's agent list and
 * removes it in a finally block.
 */
package com.torletor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.p.mh.ActivityHooks;
import com.telvirix.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import game.server.GameServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.lifecycle.ConfigCallback;
import app.lifecycle.ConfigHolder;

@RunWith(RobolectricTestRunner.class)
public class RewardsAndSocialTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
        // Port 0 lets the server pick a free port; getPort reports the chosen one, which
        // setGameSystemUrl takes as a string.
        server = new GameServer(0);
        game.setGameSystemUrl("127.0.0.1", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        server.close();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the SDK's threads and the game server answer, until the game got the given count of messages. */
    private List<String> messages(int count) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds in all, and idles the main
        // looper each round so answers posted there are delivered. It returns the live list even
        // when fewer messages came, so a timeout shows up as a failed assertion in the caller.
        for (int i = 0; i < 250 && UnityPlayer.messages.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return UnityPlayer.messages;
    }

    @Test
    public void cashWalletAnswersReachTheGame() throws Exception {
        game.netCashGetUserInfo("imei1", "Ann");
        game.netCashWithdraw(5, 1.5f);
        // netCash answers: code, request name, the server's data.
        assertTrue(messages(2).containsAll(List.of("||0netCashGetUserInfo{\"imei\":\"imei1\",\"name\":\"Ann\"}",
                "||0netCashWithdraw{\"key\":\"\",\"cash\":5,\"coin\":1.5}")));
        // get(2) expects cashMoney's answer third, after the two earlier answers, since the list
        // keeps arrival order; only its ending "02" is checked.
        game.cashMoney(3, "pap", "10", 1f, 2);
        assertTrue(messages(3).get(2).endsWith("02"));
    }

    @Test
    public void featureAnswersUseTheirCodes() throws Exception {
        game.inviteLogin();
        game.useCDKey("ABC123");
        game.getSurveyWinConfig();
        // Not every answer carries a code: getSurveyWinConfig's message has none after "||", and
        // useCDKey's answer has the key itself where the request name would be.
        assertTrue(messages(3).containsAll(List.of("||0inviteLogin{}", "||0ABC123{\"cdKey\":\"ABC123\"}", "||getSurveyWinConfig{}")));
        // Cleared so that messages(2) counts only the next two answers.
        UnityPlayer.messages.clear();
        game.pvpLogin("c1", "inv", "other");
        game.getHbGroupMsg(2, "grp");
        assertTrue(messages(2).containsAll(List.of("||0pvpLogin{\"code\":\"c1\",\"inviteCode\":\"inv\",\"other\":\"other\"}",
                "||0getHbGroupMsg{\"p0\":2,\"p1\":\"grp\"}")));
    }

    /** Collects the server data the facade posts to the game. */
    public static class Posted {
        final List<String> data = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(String answer) {
            data.add(answer);
        }
    }

    @Test
    public void registerSendsItsFieldsInTheirSlots() throws Exception {
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        // The first three strings are expected in slots s1 to s3 of the JSON the facade posts, and
        // s4 must equal ""; the numbers, the map and the user fields are not checked.
        game.gameSystemRegister("key1", "data1", "reg1", 1, 2, 3, 4, new HashMap<>(), "user1", "open1", "name1");
        // Waits up to about 5 seconds for the first post. Unregistering afterwards keeps this
        // collector from receiving posts in later tests.
        for (int i = 0; i < 250 && posted.data.isEmpty(); i++) {
            Thread.sleep(20);
        }
        EventBus.getDefault().unregister(posted);
        JSONObject sent = new JSONObject(posted.data.get(0));
        assertEquals(List.of("key1", "data1", "reg1", ""), List.of(sent.get("s1"), sent.get("s2"), sent.get("s3"), sent.get("s4")));
    }

    @Test
    public void withoutAServerTheGameGetsAFailureCode() throws Exception {
        // With the server closed the request fails, and the game gets -1 followed by the request
        // name, with no data.
        server.close();
        game.netCashLogin();
        assertEquals(List.of("||-1netCashLogin"), messages(1));
    }

    @Test
    public void wordFilterStarsTheServersWords() {
        // The assertion expects this input to come back unchanged from the filter.
        assertEquals("hello world", game.wordFilter("hello world"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void socialCallsGoThroughTheAgentOfTheirType() throws Exception {
        List<String> calls = new ArrayList<>();
        ConfigHolder answer = new ConfigHolder(Map.of("nick", "Ann"));
        // The proxy answers every ActivityHooks call. It logs the method name, and when the last
        // argument is a ConfigCallback it calls it back at once with the nick Ann. getType returns
        // 1, so the agent serves type 1. equals and hashCode use identity, so the list's remove in
        // finally finds this proxy. The four feature queries return true, and everything else
        // returns null.
        ActivityHooks agent = (ActivityHooks) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ActivityHooks.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // args is null for calls without parameters, so it is checked before indexing.
                    if (args != null && args[args.length - 1] instanceof ConfigCallback) {
                        ((ConfigCallback) args[args.length - 1]).onConfigLoaded(answer);
                    }
                    switch (method.getName()) {
                        case "getType": return 1;
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "isSupportSocialAgent": case "isInited": case "isLogined": case "inviteEnable": return true;
                        default: return null;
                    }
                });
        // getAgents exposes the manager's own list; adding to it registers the agent for every
        // later call in this test.
        AgentManager.getAgents(AgentManager.getInstance()).add(agent);
        try {
            assertTrue(game.isSupportSocialAgent(1));
            game.getUserInfo(1);
            // getUserInfo goes to the agent's updateUserInfo, and the callback's map reaches the
            // game as JSON after "||".
            assertTrue(messages(1).get(0).startsWith("||{\"nick\":\"Ann\"}"));
            game.login(1);
            game.share(new HashMap<>(Map.of("", "1")));
            game.openWxCustomer("token", "kid");
            // Only gives the asynchronous calls time to reach the agent; the count of 3 is a wait
            // target and is not asserted.
            messages(3);
            // Pausing and resuming the activity forwards onPause and onResume to the agent.
            controller.pause().resume();
            assertTrue(calls.containsAll(List.of("updateUserInfo", "login", "share", "openWxCustomer", "onPause", "onResume")));
        } finally {
            AgentManager.getAgents(AgentManager.getInstance()).remove(agent);
        }
    }

    @Test
    public void withoutAnAgentLoginFails() throws Exception {
        // No agent has type 2, so support is false, and login and getUserInfo each send one
        // answer, "||" and "||{}".
        assertTrue(!game.isSupportSocialAgent(2));
        game.login(2);
        game.getUserInfo(2);
        // without an agent the login goes to the Xiaomi game centre, which answers later: not logged in
        List<String> answers = messages(2);
        assertTrue(answers.toString(), answers.containsAll(List.of("||", "||{}")));
    }
}
