/*
 * Works out whether an activity's screen has a cutout, and the part of its visible frame that lies
 * clear of it. On API 29 and above it reads the platform DisplayCutout from the decor view's root
 * insets. On API 26 to 28 it picks a NotchAdapter by device brand, and below that it assumes no
 * cutout. The static entry points go through the shared instance, and the API 29 path needs root
 * insets on the decor view, which are null while the view is detached.
 */
package app.display.cutout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.encoded.strings.EncodedStrings;
import app.encoded.strings.EncodedStrings2;
import core.runtime.util.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class NotchHelper {
    public static final NotchHelper instance = new NotchHelper();

    public static final boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectionHelper.verifyParameter(activity, EncodedStrings.decode(new byte[]{}, 217));
        // SDK_INT > 28 means API 29 and up, so API 28 devices take the adapter path.
        if (Build.VERSION.SDK_INT > 28) {
            // Throws NullPointerException when root insets are not yet available, rather than
            // reporting false.
            return instance.getDisplayCutout(activity) != null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return instance.createAdapter().hasCutout(activity);
        }
        return false;
    }

    public static final Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Rect compatInsets;
        ReflectionHelper.verifyParameter(activity, EncodedStrings2.decode(new byte[]{}, 83));
        Rect visibleFrame = instance.getVisibleFrame(activity);
        if (Build.VERSION.SDK_INT > 28) {
            compatInsets = instance.getCutoutInsets(activity);
        } else if (Build.VERSION.SDK_INT >= 26) {
            compatInsets = instance.getCompatInsets(activity);
        } else {
            compatInsets = new Rect(0, 0, 0, 0);
        }
        // Shrinks the visible frame by the inset on each side. Example: frame (0, 0, 1080, 2340)
        // with a top inset of 80 becomes (0, 80, 1080, 2340).
        visibleFrame.left += compatInsets.left;
        visibleFrame.top += compatInsets.top;
        visibleFrame.right -= compatInsets.right;
        visibleFrame.bottom -= compatInsets.bottom;
        return visibleFrame;
    }

    @RequiresApi(28)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        ReflectionHelper.verifyValue(window, EncodedStrings.decode(new byte[]{}, 139));
        View decorView = window.getDecorView();
        ReflectionHelper.verifyValue(decorView, EncodedStrings.decode(new byte[]{}, 44));
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        if (rootWindowInsets != null) {
            return rootWindowInsets.getDisplayCutout();
        }
        // Reached when the decor view has no root insets, such as before it is attached to a
        // window.
        throw new NullPointerException(EncodedStrings2.decode(new byte[]{}, 52));
    }

    @RequiresApi(28)
    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout displayCutout = getDisplayCutout(activity);
        // A null cutout yields an all-zero Rect, which leaves the visible frame unchanged.
        return displayCutout == null ? new Rect() : new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    @RequiresApi(26)
    public final Rect getCompatInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NotchAdapter createAdapter = createAdapter();
        // The same adapter answers both questions; without a cutout the inset Rect is empty.
        return createAdapter.hasCutout(activity) ? createAdapter.getCutoutRect(activity) : new Rect();
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        ReflectionHelper.verifyValue(window, EncodedStrings.decode(new byte[]{}, 54));
        // Fills rect with the visible display frame of the window that the decor view belongs to.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public final String getBrand() {
        String str = Build.BRAND;
        ReflectionHelper.verifyValue(str, EncodedStrings.decode(new byte[]{}, 26));
        return str;
    }

    // Picks an adapter by the upper-cased device brand, falling back to the base one.
    @RequiresApi(26)
    public final NotchAdapter createAdapter() {
        Locale locale = Locale.ROOT;
        ReflectionHelper.verifyValue(locale, EncodedStrings.decode(new byte[]{}, 86));
        String brand = getBrand();
        if (brand != null) {
            String upperCase = brand.toUpperCase(locale);
            ReflectionHelper.verifyValue(upperCase, EncodedStrings2.decode(new byte[]{}, 91));
            String str = upperCase;
            // Switches on the hash code first and confirms with equals, so brands whose hashes
            // collide cannot pick the wrong adapter. Any unmatched brand falls through to the base
            // adapter at the end.
            switch (str.hashCode()) {
                case -1706170181:
                    if (str.equals(EncodedStrings2.decode(new byte[]{}, 207))) {
                        return new PropertyNotchAdapter();
                    }
                    break;
                case 2432928:
                    if (str.equals(EncodedStrings.decode(new byte[]{}, 212))) {
                        return new FeatureNotchAdapter();
                    }
                    break;
                case 2634924:
                    if (str.equals(EncodedStrings2.decode(new byte[]{}, 135))) {
                        return new FlagNotchAdapter();
                    }
                    break;
                case 2141820391:
                    if (str.equals(EncodedStrings.decode(new byte[]{}, 122))) {
                        return new ClassLoaderNotchAdapter();
                    }
                    break;
            }
        } else {
            // A null brand throws rather than falling back to the base adapter.
            throw new NullPointerException(EncodedStrings2.decode(new byte[]{}, 126));
        }
        return new NotchAdapter();
    }
}
