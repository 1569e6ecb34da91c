package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ex.cjzxs.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the service's messages on the game's activity in front. A message is JSON: {"toast":true} asks for a toast,
 * {"show":true|false} shows or hides the float ball, else it carries a marquee text and the red point.
 */
public class MiMsgManager {

    private static final MiMsgManager INSTANCE = new MiMsgManager();

    public Activity activity;
    private MiMsgCallback callback;
    private TextView marquee;

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(MiMsgCallback callback) {
        this.callback = callback;
    }

    /** A message from the service, on the main thread. */
    public void onServiceMessage(String text) {
        MiCommplatform.MainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            try {
                JSONObject message = new JSONObject(text);
                if (message.optBoolean("toast")) {
                    callback.onShowToast();
                } else if (message.has("show")) {
                    if (message.optBoolean("show")) {
                        callback.onShow();
                    } else {
                        callback.onHide();
                    }
                } else {
                    callback.onMessage(new MiMsgEntity(message));
                }
            } catch (JSONException e) {
                Logger.e(MiCommplatform.TAG, "not a message: " + text);
            }
        });
    }

    /** A line of text along the top of the game. */
    public void showMarquee(String text) {
        if (activity == null) {
            return;
        }
        marquee = new TextView(activity);
        marquee.setId(R.id.mi_msg_marquee);
        marquee.setText(text);
        marquee.setSingleLine(true);
        marquee.setSelected(true);
        marquee.setTextColor(Color.WHITE);
        marquee.setBackgroundColor(Color.argb(160, 0, 0, 0));
        activity.addContentView(marquee, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void clearMarquee() {
        if (marquee != null && marquee.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) marquee.getParent()).removeView(marquee);
        }
        marquee = null;
    }
}
