package deviceid.sdk.core.ouid.internal.state;

import android.content.Context;

/** Stand-in for a device vendor's OUID service: a device without that service answers unsupported and "". */
public class OuidHelper {

    public static class Holder {
        public static OuidHelper instance = new OuidHelper();
    }

    public boolean isSupported(Context context) {
        return false;
    }

    public String getId(Context context, String name) {
        return "";
    }
}
