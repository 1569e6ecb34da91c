package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;

/** Stand-in for Xiaomi's real-name check (not served): no account is verified; it answers at once. */
public class VerifyID {

    public interface Callback {
        void onResult(boolean verified);
    }

    public static void verify(Context context, String key, int type, Callback callback) {
        callback.onResult(false);
    }
}
