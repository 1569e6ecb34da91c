package com.xiaomi.ad.mediation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Part of the stand-in of Xiaomi's ad-mediation SDK (not served): the plain ad it loads for any slot. The ad is
 * a coloured panel (id {@code android:id/icon}, a tap is a click) with a close button (id
 * {@code android:id/closeButton}); full-screen ads show it in a full-screen dialog.
 */
public class PlaceholderAd {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onClick();

        void onClose();
    }

    /** Answers a load on the main thread: an error for an empty slot id, else the loaded ad. */
    public static void load(String slotId, Runnable loaded, java.util.function.Consumer<MMAdError> failed) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                failed.accept(new MMAdError(MMAdError.LOAD_NO_SLOT, "empty slot id"));
            } else {
                loaded.run();
            }
        });
    }

    public static View create(Context context, String slotId, Listener listener) {
        FrameLayout panel = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setId(android.R.id.icon);
        body.setText("Ad " + slotId);
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setBackgroundColor(Color.rgb(25, 118, 210));
        body.setMinHeight(150);
        body.setOnClickListener(v -> listener.onClick());
        panel.addView(body, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(context);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(v -> listener.onClose());
        panel.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return panel;
    }

    public static Dialog showFullScreen(Context context, String slotId, Listener listener) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(create(context, slotId, listener));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
