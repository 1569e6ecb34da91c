/*
 * Keeps a process-wide map of named boolean flags, with every public method synchronized on the
 * class so reads and writes do not interleave. setFlag and clearFlag write TRUE or FALSE for a
 * name. isFlagSet sends one tracking count and then reads the stored value, treating a name that
 * was never written as false. Each method first offers the call to a patch redirect and returns
 * early when that redirect handles it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import stringcodec.runtime.core.support.decoder.StringDecoder;
import stringcodec.runtime.core.support.decoder.StringDecoder2;

public class FlagStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean initialized = false;
    /**
     * After clearFlag a name holds an explicit FALSE rather than being removed, so a cleared name
     * keeps its entry but reads the same as an absent one.
     */
    private static Map<String, Boolean> flags = new HashMap<>();
    private static final String key = StringDecoder.decode(new byte[]{}, 205);

    private FlagStore() {
    }

    /**
     * fromCache only selects which tracking event is sent (2094 with an event type, or 2092
     * without one); the lookup afterwards is the same either way.
     */
    public static synchronized boolean isFlagSet(boolean fromCache, String name) {
        // The boolean is boxed as a Byte, 1 or 0, to fit the dispatcher's Object array; when the
        // redirect supports the call, its boolean replaces the whole body, including the tracking.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(fromCache ? (byte) 1 : (byte) 0), name},
                null, changeQuickRedirect, true, 1089, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (fromCache) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                    .num(2094)
                    .eventType(StringDecoder2.decode(new byte[]{}, 147))
                    .build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                    .num(2092)
                    .build());
        }

        // Example: setFlag("x") then clearFlag("x") leaves "x" mapped to FALSE, so this returns
        // false; a name with no entry also returns false through the null check.
        Boolean b = flags.get(name);
        if (b == null) {
            return false;
        }
        return b;
    }

    public static synchronized void setFlag(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1091, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        flags.put(name, Boolean.TRUE);
    }

    public static synchronized void clearFlag(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1090, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        flags.put(name, Boolean.FALSE);
    }
}
