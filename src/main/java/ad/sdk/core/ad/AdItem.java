package ad.sdk.core.ad;

import android.view.View;

/** A view that a native widget lays its ad out in. */
public class AdItem {

    private final View adView;

    public AdItem(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }

    public interface Provider {
        AdItem getItem();
    }
}
