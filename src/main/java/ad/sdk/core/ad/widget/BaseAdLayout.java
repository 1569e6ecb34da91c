/*
 * Base for native widget layouts that keeps the ad data and request from a NativeWidgetAd and
 * leaves showing, placing and sizing the ad to subclasses through its abstract hooks.
 */
package ad.sdk.core.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ad.sdk.core.ad.NativeWidgetAd;
import ad.sdk.core.ad.AdData;
import ad.sdk.core.ad.AdItem;
import ad.sdk.core.util.AdHolder;
import ad.sdk.core.util.AdRequest;

/** The base of the native widgets: the ad's data and request, and where its view is laid out. */
public abstract class BaseAdLayout extends FrameLayout {

    public final AdData adContainers;
    public final AdRequest adItemsById;
    public boolean attachDefaultAdView;
    public AdItem.Provider itemProvider;
    public String adTag = "";

    /**
     * A null holder is accepted: both fields then stay null, so hasAd reports false and getTitle
     * gives an empty string.
     */
    public BaseAdLayout(Context context, AttributeSet attrs, int defStyleAttr, NativeWidgetAd holder) {
        super(context, attrs, defStyleAttr);
        adContainers = holder == null ? null : holder.data;
        adItemsById = holder == null ? null : holder.request;
    }

    /**
     * Empty without an ad; otherwise the label from AdData, whose shown getTitle also returns an
     * empty string.
     */
    public String getTitle() {
        return adContainers == null ? "" : adContainers.getTitle();
    }

    public boolean hasAd() {
        return adContainers != null;
    }

    public abstract void setAdResources(AdHolder holder);

    public abstract void loadAdInto(AdHolder holder, String tag);

    public abstract void onShow(AdHolder holder);

    public abstract void attachDefaultAdView(AdItem item);

    public abstract void setImageViewParams(Bitmap image);

    public abstract void setMediaViewParams(View mediaView);
}
