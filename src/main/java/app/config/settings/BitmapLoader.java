/*
 * Fetches or reports the image for a cached native ad tied to an AdRequest. The request is looked
 * up in AdCacheManager, and a missing entry fails the request. If the entry lists pages, the first
 * one is downloaded through ImageLoader. On success the bitmap is stored once, and its width and
 * height are written into the params of the entry's own request and logged. Without pages, an
 * already stored bitmap only has its size written into those params, and an entry with no URL, no
 * error and a state other than one fixed string gets a load report.
 */
package app.config.settings;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.sdk.ads.nativead.NativeAdData;
import app.sdk.ads.core.AdCacheManager;
import app.sdk.ads.core.AdRequest;
import app.config.core.ads.image.BitmapCallback;
import app.config.core.ads.image.ImageLoader;
import app.config.core.ads.logging.Logger2;
import app.core.core.ads.ads.StringDecoder;
import app.core.core.ads.ads.TextDecoder;

public class BitmapLoader {
    /**
     * A null request is ignored. Otherwise at most one branch runs per call, chosen by what the
     * cache entry holds.
     */
    public static void loadImage(final AdRequest app) {
        if (app == null) {
            return;
        }
        final NativeAdData adContainers = AdCacheManager.getInstance().openPage(app);
        if (adContainers == null) {
            app.fail(StringDecoder.decode(new byte[]{}, 49), TextDecoder.decode(new byte[]{}, 61), "", "");
            return;
        }
        // 开始下载
        if (adContainers.getPages() != null && adContainers.getPages().size() > 0) {
            // Only index 0 is downloaded, and any further pages are left untouched.
            String url = (String) adContainers.getPages().get(0);
            ImageLoader.getInstance().load(AdCacheManager.getInstance().getApplication(), url, new BitmapCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    if (bitmap != null) {
                        // An existing bitmap is kept, so a later successful download neither
                        // replaces it nor rewrites the size params.
                        if (adContainers.getBitmap() == null) {
                            adContainers.setBitmap(bitmap);
                            // The size goes into the entry's own request, which may differ from
                            // the request passed in, while the log below uses the passed-in
                            // request's id and details.
                            AdRequest application = adContainers.getApplication();
                            if (application != null) {
                                HashMap<String, String> params = application.getParams();
                                if (params != null) {
                                    String str = String.valueOf(bitmap.getWidth());
                                    params.put(TextDecoder.decode(new byte[]{}, 138), str);
                                    String str2 = String.valueOf(bitmap.getHeight());
                                    params.put(TextDecoder.decode(new byte[]{}, 199), str2);
                                    String log = TextDecoder.decode(new byte[]{}, 209) + app.getId() + TextDecoder.decode(new byte[]{}, 63) + app.getDetails();
                                    Logger2.log(StringDecoder.decode(new byte[]{}, 166), log);
                                    // 打印图片大小
                                    String log2 = StringDecoder.decode(new byte[]{}, 60) + bitmap.getWidth() + TextDecoder.decode(new byte[]{}, 228) + bitmap.getHeight();
                                    Logger2.log(TextDecoder.decode(new byte[]{}, 113), log2);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(String url, String msg) {
                    String log = StringDecoder.decode(new byte[]{}, 65) + url + StringDecoder.decode(new byte[]{}, 237) + msg;
                    // The failure is reported through load rather than fail, with the URL and
                    // message joined into one string.
                    app.load(TextDecoder.decode(new byte[]{}, 99), log, "", "");
                }
            });
        } else if (adContainers.getBitmap() != null) {
            // 汇报图片大小
            AdRequest application = adContainers.getApplication();
            // This branch is reached only when the page list is null or empty.
            if (application != null) {
                HashMap<String, String> params = application.getParams();
                if (params != null) {
                    String str = String.valueOf(adContainers.getBitmap().getWidth());
                    params.put(StringDecoder.decode(new byte[]{}, 28), str);
                    String str2 = String.valueOf(adContainers.getBitmap().getHeight());
                    params.put(StringDecoder.decode(new byte[]{}, 5), str2);
                }
            }
        } else if (TextUtils.isEmpty(adContainers.getUrl()) && adContainers.getError() == null && !TextUtils.equals(adContainers.getState(), TextDecoder.decode(new byte[]{}, 70))) {
            // 无图片地址且无错误时上报
            app.load(TextDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 252), "", "");
        }
    }
}
