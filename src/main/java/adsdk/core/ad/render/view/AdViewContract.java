package adsdk.core.ad.render.view;

import adsdk.core.ad.request.AdResource;

/** What an ad container does: it is closed, shown, destroyed, and lays out the ad it is given. */
public interface AdViewContract {

    void setOnCloseListener(OnAdCloseListener listener);

    void onShow();

    void destroy();

    void loadAds(AdResource resource);
}
