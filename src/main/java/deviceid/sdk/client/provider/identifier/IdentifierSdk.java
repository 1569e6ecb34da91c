package deviceid.sdk.client.provider.identifier;

import android.content.Context;

public class IdentifierSdk {
    public static boolean isEnabled(Context context) {
        IdManager adResource = IdManager.getInstance(context);
        return adResource.isEnabled();
    }

    public static String getVersion(Context context) {
        IdManager adResource = IdManager.getInstance(context);
        return adResource.getVersion();
    }
}
