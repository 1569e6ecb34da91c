/*
 * Shows no view of its own: on creation it runs a VerifyIdTask on the SDK's work executor, posts
 * the real-name state as JSON under code 24 on the default EventBus, and then finishes on the UI
 * thread. The static getters read this page's intent extras by the keys below.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import org.greenrobot.eventbus.EventBus;

import app.sdk.bridge.CodedArgs;

/**
 * The SDK's real-name page: it checks the account named in its intent and hands the player's real-name state to the
 * game (code 24), then closes.
 */
public class MiVerifyActivity extends Activity {

    public static final String TYPE = "type";
    public static final String UID = "uid";
    public static final String SESSION = "session";
    public static final String OPEN_ID = "openId";

    /**
     * A missing extra gives 0 for type and uid, and null for session and open id.
     */
    public static int getVerifyType(MiVerifyActivity activity) {
        return activity.getIntent().getIntExtra(TYPE, 0);
    }

    public static long getUid(MiVerifyActivity activity) {
        return activity.getIntent().getLongExtra(UID, 0);
    }

    public static String getSession(MiVerifyActivity activity) {
        return activity.getIntent().getStringExtra(SESSION);
    }

    public static String getOpenId(MiVerifyActivity activity) {
        return activity.getIntent().getStringExtra(OPEN_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppExecutors.getInstance().workExecutor().execute(() -> {
            new VerifyIdTask(this).run();
            // Read only after the task has returned, so the post reflects whatever MiAntiSDK holds
            // at that point; with no user info, an empty JSON object is posted.
            UserInfo info = MiAntiSDK.getUserInfo();
            EventBus.getDefault().post(new CodedArgs(24, info == null ? "{}" : info.toJson()));
            // finish has to run on the main thread, so the worker posts it back there.
            runOnUiThread(this::finish);
        });
    }
}
