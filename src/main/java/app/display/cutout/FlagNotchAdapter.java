/*
 * Reports a cutout by asking a reflectively loaded class whether either of two integer flags is
 * supported; the rectangle comes from the inherited base lookup.
 */
package app.display.cutout;

import android.annotation.SuppressLint;
import android.content.Context;

import core.runtime.util.ReflectionHelper;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FlagNotchAdapter extends NotchAdapter {
  @Override
  public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
    ReflectionHelper.isEnabled(context, StringDecoder.decode(new byte[] {}, 118));
    // Both flags are always queried; either one being supported is enough
    return checkFlag(32) | checkFlag(8);
  }

  /**
   * Loads the class by name, calls a helper on it first, then invokes its static one-int method
   * with the flag and unboxes the boolean. A missing class or method yields false; other
   * reflection errors and a null result propagate.
   */
  @SuppressLint("PrivateApi")
  public final boolean checkFlag(int flag) throws IllegalAccessException, InvocationTargetException {
    try {
      @SuppressWarnings("rawtypes")
      final Class c = Class.forName(StringDecoder.decode(new byte[] {}, 167));
      ReflectionHelper.invokeStatic(c, TextDecoder.decode(new byte[] {}, 114));
      final Method method = c.getMethod(TextDecoder.decode(new byte[] {}, 35), int.class);
      final Object object = method.invoke(c, flag);
      if (object == null) throw new NullPointerException(StringDecoder.decode(new byte[] {}, 40));
      return (boolean) object;
    } catch (final ClassNotFoundException e) {
      e.printStackTrace();
    } catch (final NoSuchMethodException e) {
      e.printStackTrace();
    }
    return false;
  }
}
