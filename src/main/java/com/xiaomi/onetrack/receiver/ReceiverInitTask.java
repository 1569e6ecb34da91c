/*
 * run passes only the stored context to the static ReceiverRegistrar.register, so whichever thread
 * runs this task does the registration.
 */
package com.xiaomi.onetrack.receiver;

import android.content.Context;

/** Registers OneTrack's network receiver, off the caller's thread. */
public class ReceiverInitTask implements Runnable {

    public final ReceiverRegistrar registrar;
    public final Context context;

    public ReceiverInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
