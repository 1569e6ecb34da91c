/*
 * Base Android layout for native ad widgets that picks the ad's content, lays it out and reports
 * whether it loaded or was shown. The constructor calls setAdResources when hasAd() is true, which
 * uses a ready ad view, an in-memory image or an image downloaded from a URL, in that order of
 * preference. Each success path sets attachDefaultAdView; the download path also attaches the
 * provider's item and calls loadAdInto, which updates the item's counters or tracks a SHOW, then
 * passes the widget to the holder or the shared frame cache. Failures either set an error on
 * adItemsById or track a FAIL, chosen by whether getCount() is -1. onShow repeats the
 * attach-and-load step only after content has been marked ready.
 */
package ad.sdk.core.ad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ex.cjzxs.mi.R;

import java.util.List;

import ad.sdk.core.ad.NativeWidgetAd;
import ad.sdk.core.ad.AdData;
import ad.sdk.core.ad.AdItem;
import ad.sdk.core.util.AdCacheManager;
import ad.sdk.core.util.AdHolder;
import ad.sdk.core.util.AdRequest;
import app.sdk.core.common.tools.DisplayUtil;
import ad.sdk.util.core.log.Logger2;
import ad.sdk.util.core.widget.WidgetImageLoader;
import ad.util.util.core.core.StringDecoder;
import ad.util.util.core.core.StringDecoder2;

/**
 * Abstract, so only subclasses are instantiated; every constructor ends in the four-argument one,
 * which loads resources right after the superclass has set up the ad fields.
 */
public abstract class BaseNativeWidget extends BaseAdLayout {

    /**
     * Delegates with no XML attributes.
     */
    public BaseNativeWidget(@NonNull Context context, NativeWidgetAd holder) {
        this(context, null, holder);
    }

    // First non-empty image URL, otherwise the ad's fallback tag
    public String getImageUrl() {
        // With no containers there is neither a URL nor a fallback tag, so null is returned.
        if (adContainers != null) {
            List<String> list = adContainers.getUrls();
            if (list != null && list.size() > 0) {
                // Empty entries are skipped, so a list of "" and "a" yields "a".
                for (String url : list) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }

            // Reached when the list is null, empty or holds only empty strings.
            return adContainers.getAdTag();
        }
        return null;
    }

    @Override
    public void setAdResources(AdHolder holder) {
        // adContainers is read without a null check, so it must be set before this runs.
        final View adContentView = adContainers.getAdView();

        if (adContentView != null) {
            // An Android View can have only one parent, so it is detached first; adding it
            // elsewhere while attached would throw IllegalStateException.
            if (adContentView.getParent() != null) {
                ((ViewGroup) adContentView.getParent()).removeView(adContentView);
            }
            // Marks content as ready, which makes a later onShow attach the view and report the
            // load.
            attachDefaultAdView = true;
            setMediaViewParams(adContentView);
        } else {
            String imageUrl = getImageUrl();

            // An image already held takes priority over downloading from the URL.
            if(adContainers.getAdImage() != null){
                attachDefaultAdView = true;
                setImageViewParams(adContainers.getAdImage());
            } else {
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The download is asynchronous, so the listener runs after this method has
                    // returned.
                    loadImage(imageUrl, new WidgetImageLoader.LoadListener() {
                        @Override
                        public void onLoadSuccess(String url, Bitmap bitmap) {

                            if(adItemsById == null){
                                Logger2.log(StringDecoder2.decode(new byte[]{}, 50), StringDecoder2.decode(new byte[]{}, 241));
                                return;
                            }

                            // A null or recycled bitmap is reported as an error and never shown;
                            // Android cannot draw a recycled bitmap.
                            if (bitmap == null) {
                                adItemsById.setError(StringDecoder2.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 66), "", "");
                                return;
                            }

                            if (bitmap.isRecycled()) {
                                adItemsById.setError(StringDecoder2.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 254), "", "");
                                return;
                            }

                            // The bitmap is stored on the containers before the flag is set, so
                            // later reads see the image.
                            adContainers.setBitmap(bitmap);
                            attachDefaultAdView = true;
                            setImageViewParams(bitmap);
                            // Reading the provider into a local means the null check and the call
                            // use the same reference.
                            AdItem.Provider provider = itemProvider;
                            if (provider != null) {
                                attachDefaultAdView(provider.getItem());
                            }

                            // holder is the one passed to setAdResources; from the constructor it
                            // is null, so loadAdInto falls back to the frame cache.
                            loadAdInto(holder, getTitle());

                        }

                        @Override
                        public void onLoadFailed(String imageUrl, String msg) {

                            if(adItemsById == null){
                                Logger2.log(StringDecoder2.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 114));
                                return;
                            }


                            // A count of -1 selects tracking a FAIL through AdRequest instead of
                            // setting an error on the item.
                            if (adItemsById.getCount() != -1) {
                                adItemsById.setError(StringDecoder.decode(new byte[]{}, 103), msg, "", "");
                            } else {
                                AdRequest.track(adItemsById.getString(StringDecoder2.decode(new byte[]{}, 84)), AdRequest.Command.FAIL, adItemsById.getId());
                            }
                        }
                    });
                } else {
                    // No view, no image and no usable URL: the failure takes the same -1 split as
                    // a failed download.
                    if (adItemsById.getCount() != -1) {
                        adItemsById.setError(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 234), "", "");
                    } else {
                        AdRequest.track(adItemsById.getString(StringDecoder2.decode(new byte[]{}, 139)), AdRequest.Command.FAIL, adItemsById.getId());
                    }

                }
            }
        }
    }

    public void setDownloadListener(TextView textView) {
        adContainers.setDownloadListener(new AdData.DownloadTask() {

        });
    }

    /**
     * Appends to bottomView a title label when the title is non-empty, then a source icon with a
     * 10dp left margin.
     */
    public void setGGLogo(LinearLayout bottomView) {
        if (adContainers == null) {
            return;
        }

        if (!TextUtils.isEmpty(adContainers.getTitle())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 1)));
            textView.setText(adContainers.getTitle());
            textView.setPadding(DisplayUtil.dpToPx(getContext(), 5), 0, DisplayUtil.dpToPx(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(adContainers.getTitle());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomView.addView(textView, layoutParams);
        }

        int sourceIconH = DisplayUtil.dpToPx(getContext(), 15);
        int sourceIconW;

        ImageView sourceIcon = new ImageView(getContext());

        // Keeps the logo's aspect ratio at the fixed height: a 100x50 logo with a 45 px height
        // gives (100/50)*45 = 90 px wide.
        if (adContainers.getLogo() != null) {
            // Keep the logo's aspect ratio at the fixed icon height
            sourceIconW = (int) ((float) adContainers.getLogo().getWidth() / adContainers.getLogo().getHeight() * sourceIconH);
            sourceIcon.setImageBitmap(adContainers.getLogo());
        } else {
            // Without a logo a bundled drawable is used at a fixed 30dp width.
            sourceIconW = DisplayUtil.dpToPx(getContext(), 30);
            sourceIcon.setImageResource(R.drawable.hyn);
        }
        sourceIcon.setId(R.id.hvt);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(sourceIconW, DisplayUtil.dpToPx(getContext(), 15.0f));
        iconLayoutParams.leftMargin = DisplayUtil.dpToPx(getContext(), 10);
        bottomView.addView(sourceIcon, iconLayoutParams);
    }

    /**
     * CENTER_CROP fills the view and crops the overflow; with no bitmap a plain background color
     * is shown instead.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setTag(StringDecoder2.decode(new byte[]{}, 28));
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 248)));
        }
        return image;
    }

    @Override
    public void loadAdInto(AdHolder holder, String tag) {
        // Finished and scheduled state on the item is cleared before counting this load.
        if (adItemsById != null) {
            adItemsById.clearFinished();
            adItemsById.hideScheduled();
            // Count -1 means the show is tracked through AdRequest; otherwise the count is loaded
            // unless the item's type string matches one value.
            if (adItemsById.getCount() != -1) {
                String type = adItemsById.getString(StringDecoder.decode(new byte[]{}, 80));
                if (!StringDecoder.decode(new byte[]{}, 44).equalsIgnoreCase(type)) {
                    adItemsById.loadCount();
                }
            } else {
                AdRequest.track(adItemsById.getString(StringDecoder.decode(new byte[]{}, 205)), AdRequest.Command.SHOW, adItemsById.getId());
            }
        }

        // Exceptions from the holder or cache are logged and not rethrown, so a failed load cannot
        // break the caller.
        try {
            if (holder != null) {
                holder.loadAd(this, tag);
            } else {
                AdCacheManager.frameCache().loadAd(this, tag);
            }

        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 162), e);
        }
    }

    public void loadImage(String imageUrl, WidgetImageLoader.LoadListener listener) {
        WidgetImageLoader.getLoader()
                .load(getContext(), imageUrl, listener);
    }

    /**
     * A negative delay becomes 1000; zero and positive values are returned as is.
     */
    public int getWaitTime(AdRequest entity) {
        int delay = entity.getDelay(StringDecoder2.decode(new byte[]{}, 251));
        if (delay < 0) delay = 1000;
        return delay;
    }

    @Override
    public void onShow(AdHolder holder) {
        // Does nothing until setAdResources or the download callback has marked content ready.
        if (attachDefaultAdView) {
            AdItem.Provider provider = itemProvider;
            if (provider != null) {
                attachDefaultAdView(provider.getItem());
            }
            loadAdInto(holder, getTitle());
        }

    }

    @Override
    public void attachDefaultAdView(AdItem item) {
        // Layout and attach are in separate try blocks, so a failed layout, such as a
        // ClassCastException when the params are not FrameLayout params, still lets the attach be
        // tried.
        try {
            adContainers.applyLayout(item, adTag, ((FrameLayout.LayoutParams) item.getAdView().getLayoutParams()));
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 87), e);
        }
        try {
            adContainers.attachView((ViewGroup) item.getAdView(), adTag, item.getAdView().getLayoutParams());
        } catch (Exception e) {
            Logger2.logError(StringDecoder.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 74), e);
        }
    }

    /**
     * Delegates with a default style attribute of 0.
     */
    public BaseNativeWidget(@NonNull Context context, @Nullable AttributeSet attrs, NativeWidgetAd holder) {
        this(context, attrs, 0, holder);
    }

    public BaseNativeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeWidgetAd holder) {
        super(context, attrs, defStyleAttr, holder);
        // Passing null means no holder, so any load reported from this path goes through
        // AdCacheManager.frameCache().
        if (hasAd()) {
            setAdResources(null);
        }
    }
}
