/*
 * Receives the result of one image load: the decoded bitmap or a failure message.
 */
package app.config.core.ads.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onSuccess(String url, Bitmap bitmap);

    void onFailed(String url, String message);
}
