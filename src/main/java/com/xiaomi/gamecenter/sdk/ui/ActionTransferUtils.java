package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens a page of the SDK, named by its key (its class), for a result. A key that names no page of this program is
 * answered at once, on a thread of its own, with -102 (not logged in).
 */
public class ActionTransferUtils {

    public static final int NO_PAGE = -102;

    public interface Callback {
        void onResult(ActionTransfor.DataAction action);
    }

    public static void startForResult(Activity activity, String key, ActionTransfor.DataAction action, Callback callback, boolean newTask) {
        Class<?> page = null;
        try {
            page = TextUtils.isEmpty(key) ? null : Class.forName(key);
        } catch (ClassNotFoundException e) {
            page = null;
        }
        if (page == null || !Activity.class.isAssignableFrom(page)) {
            // answered on a thread of its own: the caller waits for it on one of the SDK's threads
            new Thread(() -> {
                action.resultCode = NO_PAGE;
                callback.onResult(action);
            }, "ActionTransfer").start();
            return;
        }
        Intent intent = new Intent(activity, page).putExtras(action.extras);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
