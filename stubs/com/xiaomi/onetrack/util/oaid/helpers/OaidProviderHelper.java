package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

/** Stand-in for a device vendor's OAID provider: a device without that vendor service answers "". */
public class OaidProviderHelper {

    public String getOaid(Context context) {
        return "";
    }
}
