package ad.sdk.core.util;

import android.view.View;
import android.view.ViewGroup;

/** A place on the screen that takes a native widget. */
public class AdHolder {

    private final ViewGroup place;

    public AdHolder(ViewGroup place) {
        this.place = place;
    }

    public void loadAd(View view, String tag) {
        view.setTag(tag);
        place.addView(view);
    }
}
