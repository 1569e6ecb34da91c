package adsdk.core.ad.render;

import adsdk.core.ad.request.AdRequest;

public class LayoutHelper {

    /** What an ad container is made from: the ad's request; destroyed with the container. */
    public interface Holder {
        AdRequest getAdRequest();

        void destroy();
    }
}
