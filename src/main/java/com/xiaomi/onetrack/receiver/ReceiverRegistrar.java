/*
 * Wires the shared NetworkStateReceiver to the system for two broadcast actions. The first init
 * call creates the single registrar, whose constructor queues a ReceiverInitTask on TaskExecutor
 * with the application context. register, by contrast, registers the receiver immediately on the
 * caller's thread.
 */
package com.xiaomi.onetrack.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class ReceiverRegistrar {

    private static final String tag = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 152);
    private static ReceiverRegistrar instance;
    /**
     * One receiver object is shared by every registration made through this class.
     */
    private static BroadcastReceiver receiver = new NetworkStateReceiver();

    /**
     * Passes the application context, not the caller's, so the queued task does not hold onto an
     * activity.
     */
    private ReceiverRegistrar(Context context) {
        Context applicationContext = context.getApplicationContext();
        TaskExecutor.execute(new ReceiverInitTask(this, applicationContext));
    }

    /**
     * Only the first call creates the registrar and queues its task; later calls do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    /**
     * The filter matches exactly the two added actions; registerReceiver without a handler
     * delivers onReceive on the main thread.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 50));
        intentFilter.addAction(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 100));
        context.registerReceiver(receiver, intentFilter);
    }
}
