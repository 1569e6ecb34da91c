/*
 * Detects a display cutout and measures its inset by calling static methods on a class loaded
 * through the context's class loader. The measured height then goes to the inherited
 * buildInsetRect, which places it by screen rotation. hasCutout delegates to checkByContext.
 * getCutoutRect runs its own lookup and falls back to a zero inset on any exception.
 */
package app.display.cutout;

import android.content.Context;
import android.graphics.Rect;

import core.runtime.util.ReflectionHelper;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ClassLoaderNotchAdapter extends NotchAdapter {
  @Override
  public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
    ReflectionHelper.isEnabled(context, TextDecoder.decode(new byte[] {}, 82));
    // In the lookup, ClassNotFoundException and NoSuchMethodException give false; other reflection
    // failures and a null result propagate to the caller.
    return checkByContext(context);
  }

  @Override
  public Rect getCutoutRect(Context context) {
    ReflectionHelper.isEnabled(context, StringDecoder.decode(new byte[] {}, 88));
    // Stays 0 unless every reflective step succeeds and the first boolean is true, and a 0 inset
    // makes buildInsetRect return an all-zero Rect. Example: true and {0, 90} give 90, which at
    // rotation 0 becomes Rect(0, 90, 0, 0).
    int height = 0;
    try {
      @SuppressWarnings("rawtypes")
      final Class c = context.getClassLoader().loadClass(TextDecoder.decode(new byte[] {}, 197));
      final Method method = c.getMethod(TextDecoder.decode(new byte[] {}, 243));
      final Object object = method.invoke(c);
      if (object == null)
        throw new NullPointerException(TextDecoder.decode(new byte[] {}, 213));
      boolean isLandscape = (boolean) object;
      final Method method2 = c.getMethod(TextDecoder.decode(new byte[] {}, 123));
      final Object object2 = method2.invoke(c);
      if (object2 == null)
        throw new NullPointerException(TextDecoder.decode(new byte[] {}, 128));
      int[] location = (int[]) object2;
      // Only the second value is used, and only when the flag above is set
      if (isLandscape) height = Integer.parseInt(String.valueOf(location[1]));
    } catch (final ClassNotFoundException e) {
      e.printStackTrace();
    } catch (final NoSuchMethodException e) {
      e.printStackTrace();
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return buildInsetRect(context, height);
  }

  public final boolean checkByContext(Context context) throws IllegalAccessException, InvocationTargetException {
    try {
      @SuppressWarnings("rawtypes")
      final Class c = context.getClassLoader().loadClass(StringDecoder.decode(new byte[] {}, 184));
      final Method method = c.getMethod(StringDecoder.decode(new byte[] {}, 130));
      final Object object = method.invoke(c);
      if (object == null)
        throw new NullPointerException(TextDecoder.decode(new byte[] {}, 164));
      return (boolean) object;
    } catch (final ClassNotFoundException e) {
      e.printStackTrace();
    } catch (final NoSuchMethodException e) {
      e.printStackTrace();
    }
    return false;
  }
}
