/*
 * Registers cashier callbacks under increasing integer ids so that a later result can find its
 * caller by id; every method synchronizes on the class, which guards the shared map and counter.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.util.SparseArray;

import com.xiaomi.gamecenter.sdk.pay.PayResultCallback2;

/** The cashier's waiting callers, by call id. */
public class CallModel {

    private static final SparseArray<PayResultCallback2> CALLS = new SparseArray<>();
    private static int nextId = 1;

    public static synchronized int add(PayResultCallback2 callback) {
        // Ids start at 1 and are never handed out again, even after remove.
        int id = nextId++;
        CALLS.put(id, callback);
        return id;
    }

    public static synchronized PayResultCallback2 get(int id) {
        return CALLS.get(id);
    }

    public static synchronized void remove(int id) {
        CALLS.remove(id);
    }
}
