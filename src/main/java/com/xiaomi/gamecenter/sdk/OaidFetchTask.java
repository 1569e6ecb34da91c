/*
 * Fills the shared AppInfo.oaid field with the device OAID. IdentifierManager is tried first, but
 * only when it reports support, and OaidProvider is tried next if the field is still empty. Each
 * result is logged. If IdentifierManager is unsupported, a non-empty value already in the field is
 * kept. The field ends as an empty string, not null, when both sources give nothing or when
 * anything throws.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import guard.strings.strings.text.text.StringDecoder;
import guard.strings.strings.text.text.StringDecoder2;

public class OaidFetchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;

    public OaidFetchTask(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            if (IdentifierManager.isSupported()) {
                AppInfo.oaid = IdentifierManager.getOaid(this.context);
            }
            Logger.e(StringDecoder.decode(new byte[0], 195), StringDecoder2.decode(new byte[0], 7) + AppInfo.oaid);
            // Fall back to the OAID helper when the identifier manager gave nothing
            if (TextUtils.isEmpty(AppInfo.oaid)) {
                AppInfo.oaid = OaidProvider.getInstance().getOaid(this.context);
                Logger.e(StringDecoder.decode(new byte[0], 150), StringDecoder2.decode(new byte[0], 74) + AppInfo.oaid);
            }
            if (TextUtils.isEmpty(AppInfo.oaid)) {
                // A null or empty result from both sources is stored as an empty string.
                AppInfo.oaid = "";
            }
        } catch (Throwable th) {
            // Throwable is caught, not just Exception, so errors thrown by either OAID source also
            // leave an empty value.
            AppInfo.oaid = "";
        }
    }
}
