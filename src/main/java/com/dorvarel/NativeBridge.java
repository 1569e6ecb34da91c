/*
 * Holds a single static listener that callers reach through notifyListener, and declares native
 * methods implemented outside Java. Each setListener call replaces the previous listener. If no
 * listener is set, the notification is logged as an error and dropped.
 */
package com.dorvarel;

import android.util.Log;

import sdk.util.text.codec.strings.StringDecoder2;

public class NativeBridge {

    /**
     * A listener to receive notifications.
     */
    public interface Listener {

        void onResult(int flag, String extraMsg, String extraData);
    }

    private static Listener listener;

    public static void setListener(Listener _listener) {
        listener = _listener;
    }

    public static void notifyListener(int flag, String extraMsg, String extraData) {
        // Reading the field once into a local means a concurrent setListener(null) cannot slip in
        // between the null check and the call.
        Listener current = listener;
        if (current != null) {
            current.onResult(flag, extraMsg, extraData);
        } else {
            Log.e(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 150));
        }
    }

    public static native void ukEqJWmGFZKDLoGkKz(String couponId, String channel, String eventName, String function);

    public static native void ZDmh();

    public static native void CCZfdJ(int x, int y);

    public static native void EZAZcvnUfEUxTUXSMGSH();

    public static native void CChbQN();

    public static native void ciXLLtl(int chapter);

    public static native void OGRZxZPzoeCt();

    public static native void RgGjuREyBlODlzns();

    public static native void JIzsAGXhhQCjFj(int requestCode, int resultCode);

    public static native void qUVvohdgkpAkDg(int chapter);

    public static native void sJHTe(int type, float newValue);
}
