/*
 * Handles clicks on the timeout dialog's report button. It records tracking event 2206 and opens a
 * link built from HyUtils.baseUrl and the URL parameters for the stored context. When nothing can
 * handle the link, it shows a toast instead.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import strings.decode.runtime.internal.codec.StringDecoder;
import strings.decode.runtime.internal.codec.StringDecoder2;

public class ReportLinkClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity passed by AntiDialogHelper; it is used to resolve and launch the intent and to
     * show the toast.
     */
    public final Context context;
    public final AntiDialogHelper helper;

    public ReportLinkClickListener(AntiDialogHelper antiDialogHelper, Context context) {
        this.helper = antiDialogHelper;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 303, new Class[]{View.class}, Void.TYPE).isSupported) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2206).build());
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 143), Uri.parse(HyUtils.baseUrl + HyUtils.getUrlParams(this.context)));
            // The new-task flag lets startActivity work even when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking for a handler first keeps startActivity from throwing when no installed app
            // accepts the intent.
            if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                this.context.startActivity(intent);
            } else {
                Toast.makeText(this.context, StringDecoder2.adSource(new byte[]{}, 119), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
