package app.sdk.ads.core;

import com.channel.DeviceInfo;

/** The payment pages' permissions. */
public class AdSource {

    /** Whether the app was refused the phone-state permission the payment pages ask for. */
    public static boolean deniedPermissions() {
        return !DeviceInfo.granted(android.Manifest.permission.READ_PHONE_STATE);
    }
}
