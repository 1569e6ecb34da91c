/*
 * Checks how UnityBridgeActivity answers the game's config queries from an XML file written before
 * the activity starts. The config sets an audit flag, a pay value, a button type, the more-games
 * switch, a share module named by a real class, a host URL and update details. Tests read these
 * back, build host URLs, and trigger update and node, scene and game notices that land in
 * UnityPlayer.messages.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.telvirix.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sdk.bridge.GameSdkManager;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        // share holds StringBuilder's class name and isExistModule("share") is expected true,
        // while pay holds a plain word and isExistModule("pay") is expected false.
        String config = "<config><audit>1</audit><pay>wx</pay><button_type_2>3</button_type_2><more_game_btn>true</more_game_btn>"
                + "<share>" + StringBuilder.class.getName() + "</share><host_1>https://game.test</host_1>"
                + "<update_version>9</update_version><update_url>https://game.test/app.apk</update_url></config>";
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(GameSdkManager.CONFIG_FILE, Context.MODE_PRIVATE)) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configValuesAndSwitchesReachTheGame() {
        assertEquals("wx", activity.getConfigValue("pay"));
        // A missing key gives "", and getButtonType gives 0 for an index with no button_type
        // entry.
        assertEquals("", activity.getConfigValue("missing"));
        assertEquals("wx", activity.getCustomSwitch("pay"));
        assertTrue(activity.getAuditSwitch());
        assertEquals(3, activity.getButtonType(2));
        assertEquals(0, activity.getButtonType(1));
        assertTrue(activity.isMoreGameBtn());
        assertTrue(activity.isExistModule("share"));
        assertFalse(activity.isExistModule("pay"));
        assertTrue(activity.nativeGetConfigString().startsWith("<config>"));
    }

    @Test
    public void hostUrlFollowsTheDomainType() {
        // With domain type 1 the path is appended to host_1 and the parameters follow a "?"; with
        // type 0 the path comes back unchanged.
        activity.setDomainType(1);
        assertEquals("https://game.test/login?a=1", activity.getHostUrl("/login", "a=1"));
        activity.setDomainType(0);
        assertEquals("/login", activity.getHostUrl("/login", ""));
    }

    @Test
    public void assetTextStopsAtTheHiddenPathSeparator() {
        // An empty name returns "", while a real file name throws StringIndexOutOfBoundsException
        // when the path is cut at the hidden separator.
        assertEquals("", activity.getAssetsFileData(""));
        assertThrows(StringIndexOutOfBoundsException.class, () -> activity.getAssetsFileData("config.xml"));
    }

    @Test
    public void updateIsOfferedUnlessHidden() throws Exception {
        JSONObject info = new JSONObject(activity.getUpdateInfo());
        assertEquals(9, info.getInt("version"));
        // getVerForNet sends the update URL once; after hideUpdateWin it sends nothing more and
        // getUpdateInfo reports hide as true.
        activity.getVerForNet();
        assertEquals(List.of("||https://game.test/app.apk"), UnityPlayer.messages);
        activity.hideUpdateWin();
        activity.getVerForNet();
        assertEquals(1, UnityPlayer.messages.size());
        assertTrue(new JSONObject(activity.getUpdateInfo()).getBoolean("hide"));
        // hideUpdate is reset on the shared GameSdkManager so later tests find the update window
        // offered again.
        GameSdkManager.getInstance().hideUpdate = false;
    }

    @Test
    public void nodeSceneAndGameParametersAreAskedOf() {
        // The first round yields three messages, "||7" and two empty ones; the second round with
        // non-empty values adds none, and getAutoNodeInfo returns the last node set.
        activity.initGameConfig(7);
        activity.setNodeInfo("");
        assertEquals("", activity.getAutoNodeInfo());
        activity.setSceneName("");
        activity.setGameName("demo");
        assertEquals(List.of("||7", "||", "||"), UnityPlayer.messages);
        activity.setNodeInfo("n1");
        activity.setSceneName("home");
        activity.setGameName("demo");
        assertEquals("n1", activity.getAutoNodeInfo());
        assertEquals(3, UnityPlayer.messages.size());
    }
}
