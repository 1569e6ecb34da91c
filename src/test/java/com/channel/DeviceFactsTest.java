/*
 * Checks the device and app facts the bridge activity reports to the game, and the device actions
 * it performs, against Robolectric's Android services. Each test starts with an empty
 * UnityPlayer.messages and a freshly set-up activity, and tearDown drains the main looper around
 * the lifecycle teardown. The last two tests go below the activity to the vendor identifier SDKs.
 * They run first with no provider service present, then against binders built inside the test.
 */
package com.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;

import com.telvirix.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.onetrack.util.oaid.aidl.OaidService;
import com.xiaomi.onetrack.util.oaid.aidl.SupplierService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import deviceid.sdk.client.ouid.open.api.OuidSdk;
import deviceid.sdk.client.provider.identifier.IdentifierSdk;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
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
    public void deviceAndAppFactsReachTheGame() {
        // Package, name, ids and version are compared as exact strings, so any change to the test
        // build's values has to be mirrored here.
        assertEquals("com.ex.cjzxs.mi", activity.getPkgName());
        assertEquals("Game", activity.getAppName());
        assertEquals("game-app-id", activity.getAppid());
        assertEquals("game-app-key", activity.getAppKey());
        assertEquals("game-project-id", activity.getPrjid());
        assertEquals("1.0", activity.getVerName());
        // Writing ANDROID_ID into the secure settings lets getAndroidId read back a known value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", activity.getAndroidId());
        assertTrue(activity.getElapsedRealtime() >= 0);
        // Only the range 0 to 3 is asserted, since the network type depends on the environment.
        assertTrue(activity.getNetState() >= 0 && activity.getNetState() <= 3);
        // With no launch option the activity answers with an empty JSON object.
        assertEquals("{}", activity.getLaunchOption());
        // Not granted by default; after grantPermissions the same check flips to true.
        assertFalse(activity.grantedPermission(Manifest.permission.READ_PHONE_STATE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(activity.grantedPermission(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void deviceIdIsResolvedOnceAndKept() {
        // The second call must return the same id, so the id is resolved once and kept rather than
        // regenerated.
        String id = activity.getUuid();
        assertFalse(id.isEmpty());
        assertEquals(id, activity.getUuid());
    }

    @Test
    public void channelComesFromTheIniThenPrefsThenTheApk() {
        // No channel INI (its name is hidden) and an APK without a channel: the hidden default.
        assertEquals("", activity.getChannel());
        // A value saved through DeviceInfo.saveDeviceId becomes the channel on the next read.
        DeviceInfo.saveDeviceId("mi_store");
        assertEquals("mi_store", activity.getChannel());
    }

    @Test
    public void permissionsAreAskedUnderRequestCodeOne() {
        // Passed as a JSON array; both entries are requested together under request code 1.
        activity.requestPermissions("[\"android.permission.READ_PHONE_STATE\",\"android.permission.VIBRATE\"]");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // Each answer's JSON is built from hidden strings, so nothing reaches the game.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.VIBRATE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // An answer for request code 1 sends no message to the game, so the list stays empty.
        assertEquals(List.of(), UnityPlayer.messages);

        // A second activity takes the plain comma-separated form; the space after the comma is
        // dropped, so the second entry equals the permission name exactly.
        ActivityController<UnityBridgeActivity> other = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        other.get().requestPermissions("android.permission.READ_PHONE_STATE, android.permission.VIBRATE");
        assertEquals("android.permission.VIBRATE", shadowOf(other.get()).getLastRequestedPermission().requestedPermissions[1]);
        // Destroyed here because tearDown only handles the main controller.
        other.pause().stop().destroy();
    }

    @Test
    public void safeAreaInBothOrientations() throws Exception {
        // The default Robolectric display reports no cutout.
        assertFalse(activity.checkHasCutout());
        String portrait = activity.getScreenSafeRect();
        // Switching to landscape and applying the configuration change must alter the four
        // space-separated values of the safe rect.
        RuntimeEnvironment.setQualifiers("land");
        controller.configurationChange();
        String landscape = activity.getScreenSafeRect();
        assertEquals(4, portrait.split(" ").length);
        assertFalse(portrait.equals(landscape));
    }

    @Test
    public void deviceActions() {
        // The vibration length is passed through as 300 ms.
        activity.shockPhoneTime(300);
        assertEquals(300, shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class)).getMilliseconds());
        activity.showToast("hello");
        // The toast is posted to the main looper, so it only appears after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Returns true and starts the app's notification settings screen.
        assertTrue(activity.openNotificationSettings());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Schedules an alarm rather than posting at once; the 7 is the id the notification is
        // later found under.
        activity.notifyNotification(0, "play again", 5, 7, new java.util.HashMap<>());
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Delivers the alarm's saved Intent to the receiver by hand, standing in for the alarm
        // firing.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new app.sdk.bridge.tools.NotificationReceiver().onReceive(activity, fired);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // android.text is Notification.EXTRA_TEXT, the body the receiver set from the scheduled
        // text.
        assertEquals("play again", shadowOf(notifications).getNotification(7).extras.getCharSequence("android.text").toString());
    }

    @Test
    public void vendorIdsAreUnsupportedWithoutTheirServices() {
        // Without an identifier provider, getOaid yields an empty string.
        assertEquals("", activity.getOaid());
        Context context = RuntimeEnvironment.getApplication();
        try {
            OuidSdk.getOuid(context);
        } catch (RuntimeException expected) {
            // not initialised yet
        }
        // After init, isInit still reads false in this environment, and getOuid then returns an
        // empty string instead of throwing.
        OuidSdk.init(context);
        assertFalse(OuidSdk.isInit());
        assertEquals("", OuidSdk.getOuid(context));
        assertFalse(IdentifierSdk.isEnabled(context));
        // The identifier SDK reports itself disabled and has no version.
        assertNull(IdentifierSdk.getVersion(context));
    }

    @Test
    public void vendorIdServicesTalkToTheirRemoteBinders() {
        // a provider's binder from its own process: it answers "enabled" (1) to every call
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The reply follows the AIDL layout the proxy reads: an exception header, then an
                // int, where 1 is read as true.
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        // The proxy sends the call through the binder and turns the 1 in the reply into true.
        assertTrue(new SupplierService.SupplierStub.SupplierProxy(remote).isEnabled());
        OaidService.OaidStub local = new OaidService.OaidStub() {
            @Override
            public String getOaid() {
                return "oaid-1";
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // A foreign binder is wrapped in a proxy. A stub passed as its own binder resolves to that
        // same object, as with the usual AIDL asInterface.
        assertTrue(local.asInterface(remote) instanceof OaidService.OaidProxy);
        assertSame(local, local.asInterface(local));
    }
}
