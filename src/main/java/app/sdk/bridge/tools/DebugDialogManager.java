/*
 * Shows an alert over the game's activity, titled with the package name and with its version name
 * as the message; the OK button only closes it. Nothing is shown while no activity is set.
 */
package app.sdk.bridge.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import app.sdk.bridge.core.ActivityContextHolder;

/** Shows the debug dialog over the current activity: the app's package and version. */
public class DebugDialogManager {

    private static final DebugDialogManager INSTANCE = new DebugDialogManager();

    public static DebugDialogManager getInstance() {
        return INSTANCE;
    }

    public void showDialog() {
        Activity activity = ActivityContextHolder.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getPackageName())
                .setMessage(version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
