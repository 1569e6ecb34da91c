package com.xiaomi.gamecenter.sdk.robust;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the Robust hot-fix runtime's patch loader (Meituan Robust, not served): it reads the configuration
 * it is given (the patch address and the request's values) and loads no patch, so every method runs its own body.
 */
public class PatchExecutor {

    /** The last configuration read: the patch address and the request's values. */
    public static String lastUrl;
    public static HashMap<String, String> lastParams;

    private final c config;

    public PatchExecutor(Context context, c config) {
        this.config = config;
    }

    public void start() {
        lastUrl = config.a();
        lastParams = config.c();
        Log.i("PatchExecutor", "no patch loaded; patch address \"" + lastUrl + "\", values " + lastParams);
    }
}
