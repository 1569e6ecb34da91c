/*
 * Checks that the two native result bridges forward each result to the listener registered with
 * them. With no listener registered, each falls back to an error log entry instead.
 */
package com.dorvarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {

    @Test
    public void nativeResultsReachTheRegisteredListenersElseTheLog() {
        List<String> got = new ArrayList<>();
        // Both listeners are cleared first, so results from earlier tests cannot reach a stale
        // listener.
        NativeBridge.setListener(null);
        com.telvirix.nativecall.NativeBridge.setCallback(null);
        // Resets the log so the count below only sees entries written from here on.
        ShadowLog.reset();
        NativeBridge.notifyListener(1, "msg", "data");
        com.telvirix.nativecall.NativeBridge.dispatch(2, "level", "3");
        // the bridges log hidden texts ("") under hidden tags; the SDK's threads started by the application may log
        // meanwhile too
        assertTrue(ShadowLog.getLogs().stream().filter(l -> l.type == android.util.Log.ERROR && l.tag.isEmpty() && l.msg.isEmpty()).count() >= 2);

        // Each lambda joins its three arguments, so order and values are checked together: 1, msg
        // and data become 1msgdata.
        NativeBridge.setListener((flag, msg, data) -> got.add(flag + msg + data));
        com.telvirix.nativecall.NativeBridge.setCallback((code, name, data) -> got.add(code + name + data));
        NativeBridge.notifyListener(1, "msg", "data");
        com.telvirix.nativecall.NativeBridge.dispatch(2, "level", "3");
        assertEquals(List.of("1msgdata", "2level3"), got);
    }
}
