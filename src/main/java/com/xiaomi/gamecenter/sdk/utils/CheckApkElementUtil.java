/*
 * Looks up each named activity, service and receiver in the game's own package, and each
 * permission in the package's requested list. Every one not found is added to the shared missing
 * list. Only checkComponents logs the result, at its end; checkActivities and checkPermissions
 * only add to the list. Nothing here clears the list, so a second run adds the same names again.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Checks that the game's package declares the SDK's pages, services, receivers and permissions. */
public class CheckApkElementUtil {

    /** What the last checks found missing. */
    public static final List<String> missing = new CopyOnWriteArrayList<>();

    /** The activities, by class name. */
    public static void checkActivities(Context context, String[] activities) {
        // Each name is resolved against the game's package through declared with the activity
        // kind. A missing name is added once per call.
        for (String name : activities) {
            if (!declared(context, name, PackageManager.GET_ACTIVITIES)) {
                missing.add(name);
            }
        }
    }

    /** The permissions the game asks for. */
    public static void checkPermissions(Context context, String[] permissions) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A package that asks for no permissions has a null array. It is read as empty, so
            // every permission passed in counts as missing.
            List<String> requested = info.requestedPermissions == null ? List.of() : Arrays.asList(info.requestedPermissions);
            for (String permission : permissions) {
                if (!requested.contains(permission)) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package itself cannot be found, every permission passed in is counted
            // missing.
            missing.addAll(Arrays.asList(permissions));
        }
    }

    /** Tells what is missing. */
    public static void logMissing(Context context) {
        // Example: with nothing missing the line ends in ": complete"; with two names it ends in
        // ": missing [a, b]", which is the list's own toString.
        Logger.i("run environment of " + context.getPackageName() + (missing.isEmpty() ? ": complete" : ": missing " + missing));
    }

    /** The activities, services and receivers, by class name. */
    public static void checkComponents(Context context, String[] activities, String[] services, String[] receivers) {
        // Activities are checked first, then services, then receivers, all adding to the same
        // list. Only after that is the whole list logged.
        checkActivities(context, activities);
        for (String name : services) {
            if (!declared(context, name, PackageManager.GET_SERVICES)) {
                missing.add(name);
            }
        }
        for (String name : receivers) {
            if (!declared(context, name, PackageManager.GET_RECEIVERS)) {
                missing.add(name);
            }
        }
        logMissing(context);
    }

    /**
     * Runs the PackageManager lookup chosen by kind and reports whether it succeeded. Any kind
     * other than the activity or service flag uses the receiver lookup. Only NameNotFoundException
     * means "not declared"; any other exception goes to the caller.
     */
    private static boolean declared(Context context, String name, int kind) {
        ComponentName component = new ComponentName(context, name);
        PackageManager manager = context.getPackageManager();
        try {
            if (kind == PackageManager.GET_ACTIVITIES) {
                manager.getActivityInfo(component, 0);
            } else if (kind == PackageManager.GET_SERVICES) {
                manager.getServiceInfo(component, 0);
            } else {
                manager.getReceiverInfo(component, 0);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
