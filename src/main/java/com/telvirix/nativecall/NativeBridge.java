/*
 * Declares the Java side of a set of static native event entry points and hands events passed to
 * dispatch to a single registered Java listener.
 */
package com.telvirix.nativecall;

import android.util.Log;

import sdk.common.text.codec.strings.StringDecoder2;

public class NativeBridge {
    /**
     * One listener shared by every dispatch call; setCallback replaces it, and it is null until
     * set.
     */
    private static EventCallback callback;

    /**
     * These static native methods have no Java body; calling one before a native library binding
     * them is loaded throws UnsatisfiedLinkError.
     */
    public static native void BVHHNlVTioGznxLEmRi(String key, String value);

    public static native void CAjCnL(String category, String action, String label, String value);

    public static native void CYFjpXXiid(String category, String action, float value);

    public static native void DfXNylrSwr(String category, int id, float value);

    public static native void FrCkgue(int stage);

    public static native void MkQZyez(String value);

    public static native void RNrIyugM();

    public static native void RkSlBDfGMMzyZD(String value);

    public static native void SKLdmPqBjNNHtNEg();

    /**
     * With no listener registered, the event is dropped and only an error is logged; nothing is
     * kept for a listener set later.
     */
    public static void dispatch(int code, String name, String data) {
        if (callback != null) {
            callback.onEvent(code, name, data);
        } else {
            Log.e(StringDecoder2.adContainers(new byte[]{}, 83), StringDecoder2.adContainers(new byte[]{}, 208));
        }
    }

    public static native void SiSxOZLsCEYEhO(int id, String category, int value);

    public static native void SrsQRMNfLEPMTWUlTtU(String category, String action, String label, String value);

    public static native void XkEydNVhPskTrLPgHE();

    public static native void ZIXUkf();

    public static native void fVZZIb(String category, String action, float value);

    public static native void iCQKZWYHDZDdKyRSA();

    public static native void reHbhiITHvJIm(String category, int id, float value);

    public static native void vXPUwieFRqCSnzJpMMvs(String category, float value);

    public static native void xvzUtl(String category, int id, float value);

    public static native void yQEUuCStMGjDtYu();

    /**
     * Passing null unregisters the listener, so later dispatch calls fall back to logging.
     */
    public static void setCallback(EventCallback cb) {
        callback = cb;
    }

    /**
     * Receives each dispatched event's code, name and data exactly as passed to dispatch.
     */
    public interface EventCallback {
        void onEvent(int code, String name, String data);
    }
}
