/*
 * A process-wide holder for message strings that callers fill and read directly through the public
 * list; clear empties it in place.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import java.util.ArrayList;
import java.util.List;

/** The service's messages waiting to be shown. */
public class SDKMessageManager {

    private static final SDKMessageManager INSTANCE = new SDKMessageManager();

    public final List<String> messages = new ArrayList<>();

    public static SDKMessageManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        messages.clear();
    }
}
