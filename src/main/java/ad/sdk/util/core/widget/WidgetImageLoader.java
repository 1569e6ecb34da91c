/*
 * A single shared instance hands image loads to the app's ImageLoader and relays each outcome to a
 * LoadListener. load wraps the listener in a BitmapCallback, so the caller gets the same url back
 * with either the bitmap or the failure message. Nothing here picks the thread the listener runs
 * on; it runs wherever ImageLoader calls the callback.
 */
package ad.sdk.util.core.widget;

import android.content.Context;
import android.graphics.Bitmap;

import app.config.core.ads.image.BitmapCallback;
import app.config.core.ads.image.ImageLoader;

/** The native widgets' image loader. */
public class WidgetImageLoader {

    /**
     * Created with the class, so getLoader never returns null.
     */
    private static final WidgetImageLoader LOADER = new WidgetImageLoader();

    public static WidgetImageLoader getLoader() {
        return LOADER;
    }

    public void load(Context context, String url, LoadListener listener) {
        ImageLoader.getInstance().load(context, url, new BitmapCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                listener.onLoadSuccess(url, bitmap);
            }

            @Override
            public void onFailed(String url, String message) {
                listener.onLoadFailed(url, message);
            }
        });
    }

    public interface LoadListener {
        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed(String url, String message);
    }
}
