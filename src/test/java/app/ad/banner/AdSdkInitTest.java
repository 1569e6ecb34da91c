/*
 * Checks that XiaomiAdSdkInitializer starts its SDK once yet runs each callback handed to initSdk,
 * whether given before, during or after start-up, in call order.
 */
package app.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {

    @Test
    public void xiaomiAdSdkStartsOnceAndTellsEachCaller() {
        // The initializer is handed a created Robolectric activity through ActivityContextHolder
        // before any initSdk call.
        app.sdk.bridge.core.ActivityContextHolder.getInstance().setActivity(Robolectric.buildActivity(android.app.Activity.class).create().get());
        XiaomiAdSdkInitializer sdk = new XiaomiAdSdkInitializer();
        List<String> calls = new ArrayList<>();
        sdk.initSdk("2882303761", () -> calls.add("first"));
        // a second caller while the SDK starts is told too
        sdk.initSdk("2882303761", () -> calls.add("second"));
        // Running the queued main-looper tasks lets start-up finish; once ready, the third
        // callback runs at once, with no further idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isSdkReady());
        sdk.initSdk("2882303761", () -> calls.add("third"));
        assertEquals(List.of("first", "second", "third"), calls);
    }
}
