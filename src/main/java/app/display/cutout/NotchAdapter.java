/*
 * Base cutout adapter, used as the fallback and as the parent of the device-specific adapters. It
 * reports no cutout and takes the inset from a named dimension resource. It turns an inset into a
 * Rect whose side depends on the default display's rotation, and subclasses reuse that step
 * through buildInsetRect.
 */
package app.display.cutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import app.security.text.strings.codec.StringCipher;
import app.security.text.strings.codec.StringDecoder;
import core.runtime.util.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;

public class NotchAdapter {
    /**
     * Checks device cutout availability.
     *
     * @param context Context.
     * @return Cutout availability.
     */
    public boolean hasCutout(final Context context) throws IllegalAccessException, InvocationTargetException {
        ReflectionHelper.checkParameterIsNotNull(context, StringCipher.decrypt(new byte[]{}, 161));
        return false;
    }

    /**
     * Returns device cutout rectangle.
     *
     * @param context Context.
     * @return Cutout rectangle.
     */
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getCutoutRect(final Context context) {
        ReflectionHelper.checkParameterIsNotNull(context, StringCipher.decrypt(new byte[]{}, 232));
        // getIdentifier returns 0 when the resource is absent, so the inset falls back to 0 and
        // the result is an all-zero Rect.
        int identifier = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 33), StringCipher.decrypt(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 120));
        // getDimensionPixelOffset truncates the pixel value toward zero.
        int inset = identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : 0;
        return this.buildInsetRect(context, inset);
    }

    /**
     * Returns an {@link Rect} relative the screen orientation.
     *
     * @param context Context.
     * @param windowInset Window Inset.
     * @return A {@link Rect} object.
     */
    public final Rect buildInsetRect(final Context context, final int windowInset) {
        ReflectionHelper.checkParameterIsNotNull(context, StringCipher.decrypt(new byte[]{}, 118));
        // A missing window service throws instead of returning a default.
        final Object systemServiceWindowManager = context.getSystemService(StringCipher.decrypt(
                new byte[]{}, 183
        ));
        if (systemServiceWindowManager == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 121));
        }
        Display display = ((WindowManager) systemServiceWindowManager).getDefaultDisplay();
        ReflectionHelper.checkExpressionValueIsNotNull(display, StringDecoder.decode(new byte[]{}, 140));
        int rotation = display.getRotation();

        // Portrait puts the inset on top, ROTATION_90 on the left and ROTATION_270 on the right.
        // For example, an inset of 80 at ROTATION_90 gives Rect(80, 0, 0, 0).
        switch (rotation) {
            case Surface.ROTATION_0:
                return new Rect(0, windowInset, 0, 0);
            case Surface.ROTATION_90:
                return new Rect(windowInset, 0, 0, 0);
            case Surface.ROTATION_270:
                return new Rect(0, 0, windowInset, 0);
        }
        // Upside-down orientation (and any unknown value) gets no inset
        return new Rect(0, 0, 0, 0);
    }
}
