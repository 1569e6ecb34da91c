/*
 * Reads the current network operator's name through the TelephonyManager of the context held by
 * ActivityContextHolder, and reads per-app-key names from PrefsStore.
 */
package sdk.analytics.wrapper.device.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.core.common.util.support.PrefsStore;
import app.sdk.bridge.core.ActivityContextHolder;

/** The mobile network's operator, and names kept for an app key. */
public class TelephonyInfo {

    private static final TelephonyInfo INSTANCE = new TelephonyInfo();

    public static TelephonyInfo getInstance() {
        return INSTANCE;
    }

    public String getCarrierName() {
        TelephonyManager telephony = (TelephonyManager) ActivityContextHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony == null ? null : telephony.getNetworkOperatorName();
        // Gives an empty string instead of null when the service or the name is unavailable.
        return name == null ? "" : name;
    }

    public String getNameFor(String appKey) {
        // An app key "abc" reads the pref "name_abc", and a missing entry gives an empty string.
        return PrefsStore.getString("name_" + appKey, "");
    }
}
