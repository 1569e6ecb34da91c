/*
 * Detaches a view from its parent when that parent is a ViewGroup; a null or parentless view is
 * left alone.
 */
package app.instance.ads.ad.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewHelper {

    /** Takes a view off the screen. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
