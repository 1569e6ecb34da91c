/*
 * Runs a task on the Android main thread, synchronously if the caller is already on it, otherwise
 * handing it to UiHandler.
 */
package app.hook.spec.dispatch.util;

import android.os.Looper;

import app.hook.spec.dispatch.ads.UiHandler;

public class MainThreadRunner {
    public static void runOnMainThread(Runnable runnable) {
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (isMainThread) {
            runnable.run();
        } else {
            UiHandler.post(runnable);
        }
    }
}
