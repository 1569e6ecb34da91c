/*
 * Reports a cutout when the package manager says the device declares one named system feature; the
 * cutout rectangle comes from the inherited base lookup.
 */
package app.display.cutout;

import android.content.Context;

import core.runtime.util.ReflectionHelper;
import app.strings.StringDecoder;

public final class FeatureNotchAdapter extends NotchAdapter {
  @Override
  public boolean hasCutout(Context context) {
    ReflectionHelper.isEnabled(context, StringDecoder.decode(new byte[] {}, 171));
    return context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[] {}, 211));
  }
}
