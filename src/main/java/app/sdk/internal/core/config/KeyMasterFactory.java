/*
 * Looks up a manifest meta-data value by key through DeviceUtils, using the context that
 * ActivityContextHolder currently holds, behind one shared instance.
 */
package app.sdk.internal.core.config;

import app.hook.spec.dispatch.ads.DeviceUtils;
import app.sdk.bridge.core.ActivityContextHolder;

/** The app's settings in its manifest meta-data. */
public class KeyMasterFactory {

    private static final KeyMasterFactory KEY_MASTER = new KeyMasterFactory();

    public static KeyMasterFactory getKeyMaster() {
        return KEY_MASTER;
    }

    public String getValue(String key) {
        return DeviceUtils.getMetaData(ActivityContextHolder.getInstance().getContext(), key);
    }
}
