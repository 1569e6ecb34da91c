/*
 * Detects a cutout by reading a value through a reflectively called static two-string method and
 * comparing it with one expected string. The inset comes from a named dimension resource. When
 * that resource is absent or zero, the base adapter's resource lookup supplies it instead, and
 * either way buildInsetRect places it by rotation.
 */
package app.display.cutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import app.security.text.strings.codec.StringCipher;
import app.security.text.strings.codec.StringDecoder;
import core.runtime.util.ReflectionHelper;

import java.lang.reflect.Method;

public final class PropertyNotchAdapter extends NotchAdapter {
    /**
     * Name of the class whose static method invokeStringMethod calls.
     */
    public final String className = StringCipher.decrypt(new byte[]{}, 201);

    /**
     * Reflectively calls a static two-string method and returns its result,
     * falling back to {@code defaultValue} on any failure or a null result.
     */
    @SuppressLint("PrivateApi")
    public final String invokeStringMethod(final String key, final String defaultValue) {
        ReflectionHelper.checkParameterIsNotNull(key, StringCipher.decrypt(new byte[]{}, 102));
        ReflectionHelper.checkParameterIsNotNull(defaultValue, StringCipher.decrypt(new byte[]{}, 7));

        try {
            final Class targetClass = Class.forName(className);
            ReflectionHelper.checkExpressionValueIsNotNull(targetClass, StringDecoder.decode(new byte[]{}, 237));
            final Method method = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 174),
                    String.class,
                    String.class
            );

            ReflectionHelper.checkExpressionValueIsNotNull(method, StringDecoder.decode(new byte[]{}, 199));
            // Passing the Class as receiver is ignored because the method is static. A null result
            // throws inside the try, and the catch below turns it into defaultValue.
            final Object result = method.invoke(targetClass, key, defaultValue);
            if (result == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 217));
            }
            return (String) result;
        } catch (Exception exception) {
            try {
                exception.printStackTrace();
            } catch (Throwable ignored) {
            }
            return defaultValue;
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    @Override
    public boolean hasCutout(final Context context) {
        ReflectionHelper.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, 113));


        final String result = this.invokeStringMethod(
                StringDecoder.decode(new byte[]{}, 65),
                StringDecoder.decode(new byte[]{}, 175));
        final String expectedValue = StringCipher.decrypt(new byte[]{}, 17);
        // Any other value, including defaultValue after a failure, means no cutout.
        return ReflectionHelper.areEqual(result, expectedValue);
    }

    @Override
    public Rect getCutoutRect(final Context context) {
        ReflectionHelper.checkParameterIsNotNull(context, StringCipher.decrypt(new byte[]{}, 154));


        int identifier = context.getResources().getIdentifier(StringCipher.decrypt(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 73), StringCipher.decrypt(new byte[]{}, 105));
        int resId;
        if (identifier > 0) {
            // getDimensionPixelSize rounds and returns at least 1 for a nonzero dimension, so 0
            // here means the dimension is zero or missing.
            resId = context.getResources().getDimensionPixelSize(identifier);
        } else {
            resId = 0;
        }

        return resId == 0 ? super.getCutoutRect(context) : this.buildInsetRect(context, resId);
    }
}
