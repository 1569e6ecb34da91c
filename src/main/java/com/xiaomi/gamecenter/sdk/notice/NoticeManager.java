/*
 * Fetches the game centre's notices, then queues one dialog per notice on the main thread over the
 * game's front activity and tells the listener how the request ended.
 */
package com.xiaomi.gamecenter.sdk.notice;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.NoticeTrackListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetNotice;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.NoticeDialog;

import java.util.List;

/** Asks the game centre for its notices and shows each over the game. */
public class NoticeManager {

    private static final NoticeManager INSTANCE = new NoticeManager();

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void requestNotice(Application application, RequestListener listener) {
        List<NoticeConfig> notices = new MessageRequest_GetNotice(application, MiCommplatform.appInfo.getAppId()).execute();
        // A null result counts as no answer and ends in onFailure; an empty list still ends in
        // onSuccess, with no dialog shown.
        if (notices == null) {
            listener.onFailure("no answer");
            return;
        }
        // The activity is read once, before the loop; if none is recorded, no dialog is shown but
        // onSuccess is still called.
        Activity activity = MiAntiSDK.getCurrentActivity();
        for (NoticeConfig notice : notices) {
            if (activity != null) {
                // Android UI must be built on the main thread, so each dialog is posted to
                // MiCommplatform.MainHandler, and all of them use the activity captured above.
                MiCommplatform.MainHandler.post(() -> NoticeDialog.show(activity, notice, new NoticeTrackListener(MiCommplatform.getInstance())));
            }
        }
        listener.onSuccess();
    }
}
