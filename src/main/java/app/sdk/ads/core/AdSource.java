package app.sdk.ads.core;

import android.content.pm.PackageManager;

import app.sdk.bridge.core.BaseActivity;

/** The payment pages' permissions. */
public class AdSource {

    /** Whether the app was refused the phone-state permission the payment pages ask for. */
    public static boolean deniedPermissions() {
        return BaseActivity.getInstance().getContext().checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED;
    }
}
