/*
 * Fetches an image from an address on a cached thread pool, decodes it with BitmapFactory, and
 * posts the outcome through UiHandler, so the callback never runs on the loading thread. The
 * Context argument is not read by either load method. The ImageLoadCallback overload only wraps
 * the callback and runs the same load.
 */
package app.config.core.ads.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.sdk.base.core.view.core.ImageLoadCallback;
import app.hook.spec.dispatch.ads.UiHandler;

/**
 * Loads an ad's image (an http, https or file address) on threads of its own and answers on the main thread.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /** Each load runs until it answers: none is dropped. */
    private static final ExecutorService THREADS = Executors.newCachedThreadPool();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** The same, for the native views' callbacks. */
    public void load(Context context, String url, ImageLoadCallback callback) {
        load(context, url, new BitmapCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                callback.onLoaded(url, bitmap);
            }

            @Override
            public void onFailed(String url, String message) {
                callback.onFailed(url, message);
            }
        });
    }

    public void load(Context context, String url, BitmapCallback callback) {
        THREADS.execute(() -> {
            Bitmap bitmap = null;
            String error;
            // URL.openStream accepts any scheme java.net.URL supports, and try-with-resources
            // closes the stream even when decoding throws.
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode; that null becomes a
                // failure, so onSuccess never gets a null bitmap.
                error = bitmap == null ? "not an image" : null;
            } catch (Exception e) {
                error = e.toString();
            }
            // Copied into effectively final locals so that the posted lambda can capture them.
            Bitmap loaded = bitmap;
            String failure = error;
            UiHandler.post(() -> {
                if (failure == null) {
                    callback.onSuccess(url, loaded);
                } else {
                    callback.onFailed(url, failure);
                }
            });
        });
    }
}
