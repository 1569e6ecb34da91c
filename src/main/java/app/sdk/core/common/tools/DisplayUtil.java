package app.sdk.core.common.tools;

import android.content.Context;

public class DisplayUtil {

    /** Pixels as scaled points, the unit of text sizes. */
    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
