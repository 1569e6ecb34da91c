/*
 * A Runnable that records a counter event and then sends the held order report through
 * ReqReportOrder, using the platform's static application and app info.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import obfuscated.strings.runtime.decode.impl.StringDecoder;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform platform, MiReportOrder order) {
        this.platform = platform;
        this.order = order;
    }

    @Override
    public void run() {
        // When the PatchProxy result's a flag is true, the call is treated as handled and nothing
        // is tracked or sent.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).a) {
            return;
        }
        // Both steps share one try block, so if trackNum throws the report is never sent; any
        // Throwable is swallowed and no failure reaches the caller.
        try {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(10000).eventType(StringDecoder.decode(new byte[]{}, 174)).build());
            ReqReportOrder.send(MiCommplatform.sApplication, this.order, MiCommplatform.appInfo);
        } catch (Throwable e) {
        }
    }
}
