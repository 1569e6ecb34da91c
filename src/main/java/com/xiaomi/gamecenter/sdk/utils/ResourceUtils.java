/*
 * Looks up resource ids by name and type in the app's own package through getIdentifier, which
 * returns 0 for an unknown name. Each id method passes that 0 back to the caller, so callers must
 * check for it.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/** The SDK's resources, by name. */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * For an unknown name the id is 0, and Context.getString then throws
     * Resources.NotFoundException instead of returning a value.
     */
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
