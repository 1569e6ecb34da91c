/*
 * Wraps a shared helper behind a static API that needs a set call order: init stores the helper's
 * support check in OuidState and marks it initialized, and the other calls throw until init has
 * run.
 */
package deviceid.sdk.client.ouid.open.api;

import android.content.Context;

import deviceid.sdk.core.ouid.internal.state.OuidHelper;

public class OuidSdk {
    public static void init(Context context) {
        deviceid.sdk.core.ouid.internal.state.OuidState.supported = OuidHelper.Holder.instance.isSupported(context.getApplicationContext());
        deviceid.sdk.core.ouid.internal.state.OuidState.initialized = true;
    }

    public static String getOuid(Context context) {
        if (!deviceid.sdk.core.ouid.internal.state.OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidHelper.Holder.instance.getId(context.getApplicationContext(), "OUID");
    }

    /**
     * Returns the support flag that init cached; the initialized flag only gates the call.
     */
    public static boolean isInit() {
        if (!deviceid.sdk.core.ouid.internal.state.OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return deviceid.sdk.core.ouid.internal.state.OuidState.supported;
    }
}
