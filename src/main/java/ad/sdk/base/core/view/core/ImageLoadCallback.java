package ad.sdk.base.core.view.core;

import android.graphics.Bitmap;

/** Told when an ad's image has been loaded, or could not be. */
public interface ImageLoadCallback {
    void onLoaded(String url, Bitmap bitmap);

    void onFailed(String url, String errorMessage);
}
