/*
 * Static entry points that get the shared IdManager for a context and ask it whether the
 * identifier service exists and for its version.
 */
package deviceid.sdk.client.provider.identifier;

import android.content.Context;

public class IdentifierSdk {
    public static boolean isEnabled(Context context) {
        return IdManager.getInstance(context).isEnabled();
    }

    public static String getVersion(Context context) {
        return IdManager.getInstance(context).getVersion();
    }
}
