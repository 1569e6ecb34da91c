package app.sdk.ads.core;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.ads.platform.core.AdPlacement;
import app.sdk.ads.nativead.NativeAdData;
import app.sdk.bridge.core.ActivityContextHolder;

/** The native requests by id, and where their data and places are found. */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final SparseArray<AdRequest> requests = new SparseArray<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void putAdRequest(AdRequest request) {
        requests.put(request.getAdId(), request);
    }

    public AdRequest getAdRequest(int id) {
        return requests.get(id);
    }

    /** The requests of the positions of this key. */
    public List<AdRequest> getAdRequests(String key) {
        List<AdRequest> found = new ArrayList<>();
        for (int i = 0; i < requests.size(); i++) {
            if (requests.valueAt(i).getPlacement().equals(key)) {
                found.add(requests.valueAt(i));
            }
        }
        return found;
    }

    public NativeAdData getNativeData(AdRequest request) {
        return (NativeAdData) app.sdk.core.ads.NativeAdProxy.getInstance().getNativeData(request.getAdId());
    }

    public NativeAdData openPage(AdRequest request) {
        return getNativeData(request);
    }

    /** A native ad without a place of its own goes to the default one. */
    public AdPlacement getLayoutHelper(AdRequest request) {
        return new AdPlacement(ActivityContextHolder.getInstance().getActivity(), 0, 0, 0, 0);
    }

    public Context getApplication() {
        return ActivityContextHolder.getInstance().getContext();
    }
}
