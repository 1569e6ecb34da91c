/*
 * Sends the SDK init request for an app and applies the server's answer. It wraps appInfo in a
 * MiAppEntry, executes ReqSdkInit and parses the JSON into an SdkInitResult. On result code 200 it
 * applies the JSON to appInfo, updates the float config and stores any active crash notice in
 * MiCommplatform. It shows that notice at once if an activity is in the foreground; otherwise
 * ActivityWatcherCallback shows it on a later resume. Result code 1549 posts a toast task to the
 * main handler instead.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatConfigManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONObject;

import obfuscated.strings.runtime.decode.impl.StringDecoder;
import obfuscated.strings.runtime.decode.impl.StringDecoder2;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiAppInfo appInfo;
    public final Context context;

    public SdkInitTask(MiCommplatform platform, MiAppInfo appInfo, Context context) {
        this.platform = platform;
        this.appInfo = appInfo;
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            MiAppEntry appEntry = new MiAppEntry(this.appInfo);
            ReqSdkInit req = new ReqSdkInit(this.context, appEntry);
            JSONObject initJson = req.execute();
            // The raw JSON is kept next to the parsed result because later steps read fields such
            // as the float config string straight from it.
            SdkInitResult resp = new SdkInitResult(initJson);
            Logger.d(MiCommplatform.TAG, StringDecoder2.adSource(new byte[]{}, 219) + initJson.toString());
            // Only codes 200 and 1549 are acted on; a response with code 500, for example, falls
            // through both branches and the task ends after the log line.
            if (resp.getResultCode() == 200) {
                AsyncInitUtils.applyInitResult(initJson, this.appInfo);
                FloatConfigManager.getInstance().updateConfig(initJson.optString(StringDecoder2.adSource(new byte[]{}, 188)));
                if (HyUtils.isSupported(MiCommplatform.sApplication)) {
                    // access$400 runs only when HyUtils reports support for the application.
                    MiCommplatform.access$400(this.platform);
                }
                SdkInitResult.CrashNotice cn = resp.getCrashNotice();
                // A missing notice or one with a status other than 1 is ignored, which leaves any
                // notice stored by an earlier run in place.
                if (cn != null && cn.getStatus() == 1) {
                    Logger.i(StringDecoder.decode(new byte[]{}, 116));
                    MiCommplatform.crashNotice = cn;
                    OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(4160).build();
                    DataCollectFactory.getInstance().trackNum(numBean);
                    Logger.i(StringDecoder.decode(new byte[]{}, 200) + MiCommplatform.foregroundActivity);
                    // Show the crash notice right away when an activity is already in the foreground
                    if (MiCommplatform.foregroundActivity != null && MiCommplatform.foregroundActivity.get() != null) {
                        MiCommplatform.showCrashNotice(MiCommplatform.foregroundActivity.get(), cn);
                    }
                }
                Logger.e(StringDecoder.decode(new byte[]{}, 94));
            } else if (resp.getResultCode() == 1549 && MiCommplatform.MainHandler != null) {
                MiCommplatform.MainHandler.post(new InitResultToastTask(this));
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 13) + Logger.getStackTraceString(e));
        }
    }
}
