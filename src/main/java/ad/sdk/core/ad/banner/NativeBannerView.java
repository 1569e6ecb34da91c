/*
 * Builds and runs a banner ad view on top of the base native view. onAttach reads the style number
 * from the reporter, then either builds a bare container with a close image (styles 9, 10, 11) or
 * inflates the full layout and fills its title, body and action text from the ad data, and finally
 * wires clicks. onRequestAd sizes the view through adjustLines, then either hands off to loadAd or
 * marks the ad ready, loads the holder's image and starts the action pulse. Media goes into an
 * aspect-ratio layout from a bitmap at hand or from a URL loaded asynchronously. The bitmap kept
 * in adImage is recycled on destroy.
 */
package ad.sdk.core.ad.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.cjzxs.mi.R;
import com.widget.AspectRatioLayout;

import ad.base.base.core.core.StringDecoder;
import ad.base.base.core.core.TextDecoder;
import ad.sdk.base.core.log.AdLogger;
import app.sdk.core.common.tools.DisplayUtil;
import ad.sdk.base.core.view.core.ImageLoadCallback;
import ad.sdk.core.ad.NativeBannerAd;
import ad.sdk.core.ad.holder.NativeViewHolder;
import ad.sdk.core.base.NativeAdReporter;
import ad.sdk.core.base.AdRequestEvent;

/**
 * Ad layout default ui
 * */
public class NativeBannerView extends ad.sdk.core.ad.view.BaseNativeView {

    /**
     * Shows the ad's body text, or a fixed fallback when the body is empty; set only by bindViews,
     * so it is null for styles 9 to 11.
     */
    public TextView titleText;

    /**
     * Shows the subtitle; adjustLines sets its line count per style.
     */
    public TextView bodyText;

    /**
     * Either found in the inflated layout or created by buildCloseButton; bindClicks makes a tap
     * on it destroy the view.
     */
    public ImageView closeImage;

    /**
     * The single child that holds all ad content; addView gives it MATCH_PARENT in both
     * directions.
     */
    public ViewGroup contentContainer;

    /**
     * Set only by bindViews, so the media methods expect the inflated layout to be in place.
     */
    public AspectRatioLayout mediaView;

    /**
     * Pulse target of onAdStateChanged; bindViews picks one of two layout views depending on
     * whether style is 4.
     */
    public TextView actionText;

    /**
     * Bitmap owned by this view: a copy made in setImageViewParams or one loaded by fillMedia,
     * recycled in onDestroy.
     */
    public Bitmap adImage;

    public LinearLayout ggLogoLayout;

    /**
     * Views are not built here; onAttach builds them once the reporter's style is known.
     */
    public NativeBannerView(Context context, NativeBannerAd bannerAd) {
        super(context, bannerAd);
        StringDecoder.decode(new byte[]{}, 23);
    }

    /**
     * Sets the media ratio from the bitmap's width over its height, for example 640 by 400 gives
     * 1.6. fillMedia adds a copy with the logo overlay, and then the original image is stacked
     * above both.
     */
    @Override
    public void setImageViewParams(Bitmap image) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(image);
        imageView.setId(R.id.s4p);

        float ratio = ((float) image.getWidth() / image.getHeight());
        mediaView.setRatio(ratio);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

        // An RGB_565 copy uses two bytes per pixel with no alpha. Keeping it in adImage is what
        // lets onDestroy recycle it.
        adImage = image.copy(Bitmap.Config.RGB_565, true);
        fillMedia(mediaView, adImage);

        // Added after fillMedia, so in the frame's drawing order it lies above the copy and the
        // overlay.
        mediaView.addView(imageView, layoutParams);

        int childrenCount = mediaView.getChildCount();
        AdLogger.logDebug(TextDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 242) + childrenCount);

        setGGLogo(ggLogoLayout);
    }

    /**
     * Uses a fixed 1.6 ratio instead of one taken from an image. The shown view gets a 4 dp right
     * margin and wraps its height.
     */
    @Override
    public void setMediaViewParams(View showView) {
        mediaView.setRatio(1.6f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int px5 = DisplayUtil.dpToPx(getContext(), 4.0F);
        layoutParams.rightMargin = px5;
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        // When the ad data has no bitmap, fillMedia falls back to loading the image URL.
        fillMedia(mediaView, adData.getBitmapValue());
        mediaView.addView(showView, layoutParams);
        AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 83));

        setGGLogo(ggLogoLayout);
    }

    /**
     * The isRecycled check and the null assignment keep a second call, such as a tap on the close
     * image after teardown, from recycling twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adImage != null && adImage.isRecycled() == false) {
            adImage.recycle();
            adImage = null;
        }
    }

    /**
     * With no action text, as in the close-button styles, only the base handling runs. Otherwise
     * each call builds a new set and replaces the reference in actionAnimator.
     */
    @Override
    public void onAdStateChanged(AdRequestEvent event, String tips) {
        super.onAdStateChanged(event, tips);
        if (actionText == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();

        // Both animators go from 1 to 0.8 and back to 1, and repeat without end.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionText, StringDecoder.decode(new byte[]{}, 140), 1, 0.8f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionText, StringDecoder.decode(new byte[]{}, 76), 1, 0.8f, 1);

        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        // The set's duration applies to each child, so one shrink-and-return cycle takes 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        actionAnimator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void onAttach() {
        // The style must be read before any view is built, since it chooses both the layout here
        // and the height in adjustLines.
        style = reporter.getStyle();

        if(style == 9 || style == 10 || style == 11) {
            buildCloseButton();
        } else {
            bindViews();
        }

        adContainers.add(this);

        // Runs after the views exist, because it reads closeImage and actionText.
        bindClicks();
    }

    /**
     * A view that already has a parent is refused: it logs, reports an error with empty extra
     * fields and loads nothing.
     */
    @Override
    public void onRequestAd(final AdRequestEvent event) {
        if (getParent() != null) {
            AdLogger.logError(TextDecoder.decode(new byte[]{}, 96), TextDecoder.decode(new byte[]{}, 29) + this);
            reporter.reportError(TextDecoder.decode(new byte[]{}, 154), TextDecoder.decode(new byte[]{}, 25), "", "");
            return;
        }

        // adjustLines returns true for styles 1 to 4 and the default case, which go through
        // loadAd. Styles 9 to 11 are marked ready at once.
        if (adjustLines()) {
            loadAd(event);
        } else {
            isAdReady = true;
            NativeViewHolder holder = viewHolder;
            if (holder != null) {
                loadImage(holder.getUrl());
            }
            onAdStateChanged(event, getAdType());
        }

    }

    /**
     * Values 1 to 4 and 9 to 11 have their own branch in adjustLines; any other value takes the
     * default layout.
     */
    public int style;

    /**
     * Used for styles 9 to 11. It builds the container and view holder in code, with no inflated
     * layout, so titleText, bodyText, mediaView and actionText stay unset.
     */
    public final void buildCloseButton() {

        contentContainer = new FrameLayout(getContext());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(contentContainer, layoutParams);

        NativeViewHolder holder = new NativeViewHolder(contentContainer);
        holder.setId(R.id.k5o);

        viewHolder = holder;

        // 18 dp is the close image's side, and half of it places the ad's own view.
        int size = DisplayUtil.dpToPx(getContext(), 18.0F); // Close Button
        if (adData.getView() != null) {
            View fiveXView = adData.getView();
            try {
                // A view that still has a parent would throw on addView, so it is detached first;
                // any failure is printed and ignored.
                if (fiveXView.getParent() != null) {
                    ((ViewGroup)fiveXView.getParent()).removeView(fiveXView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.setId(R.id.k5o);

            int _2dp = DisplayUtil.dpToPx(getContext(), 2.0F);


            // The wrapper is only 2 dp square. With a 9 dp left and top margin it sits at the
            // centre of the 18 dp close image, for example a 4 by 4 px box at 18 px offsets on a
            // 2x density screen.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(_2dp, _2dp);

            p.gravity = Gravity.LEFT | Gravity.TOP;


            p.leftMargin = p.topMargin = size/2;

            wrapper.addView(fiveXView);

            contentContainer.addView(wrapper, p);
        }
        // Added last, so it is drawn above the wrapped ad view.
        closeImage = new ImageView(getContext());
        int identifier = R.drawable.native_close;
        closeImage.setImageResource(identifier);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
        closeParams.gravity = Gravity.LEFT | Gravity.TOP;
        contentContainer.addView(closeImage, closeParams);
    }

    /**
     * Static accessors used by the image-load callback in fillMedia; the two reporter getters
     * return the same object.
     */
    public static Bitmap getBitmap(NativeBannerView bannerView) {
        return bannerView.adImage;
    }

    public static Bitmap setBitmap(NativeBannerView bannerView, Bitmap bitmap) {
        bannerView.adImage = bitmap;
        return bitmap;
    }

    public static NativeAdReporter getAdContainer(NativeBannerView bannerView) {
        return bannerView.reporter;
    }

    public static NativeAdReporter getAdItems(NativeBannerView bannerView) {
        return bannerView.reporter;
    }


    /**
     * Also passed as the tips text when onRequestAd marks the ad ready.
     */
    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 212);
    }

    /**
     * Despite its name, this holds the pixel height of the whole banner, set by adjustLines.
     */
    public int ggLogoLayout_height;

    /**
     * Maps style to a body line count and a height in dp, for example style 3 gives 3 lines and
     * 120 dp, which is 360 px at 3x density. Every style except 9 to 11 uses the text views, so
     * bindViews must have run first.
     */
    @Override
    public boolean adjustLines() {
        int _dp;
        boolean needLogo = false;
        switch (style) {
            case 1: bodyText.setLines(2); _dp = 80; needLogo = true; break;
            case 2: bodyText.setLines(2); _dp = 100; needLogo = true; break;
            case 3: bodyText.setLines(3); _dp = 120; needLogo = true; break;
            case 4: bodyText.setLines(3); _dp =  150; needLogo = true; break;
            case 9: _dp = 50; break;
            case 10: _dp = 80; break;
            case 11: _dp =  100; break;
            default:
                titleText.setLines(1);
                bodyText.setLines(1);
                _dp = 50; needLogo = true;
                break;
        }
        // The view is replaced by new FrameLayout params each call, so any earlier height is lost.
        ggLogoLayout_height = DisplayUtil.dpToPx(getContext(), _dp);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ggLogoLayout_height));
        return needLogo;
    }



    /**
     * Inflates with a null root, so the layout's root params are dropped and replaced by
     * MATCH_PARENT in addView.
     */
    public final void bindViews() {

        contentContainer = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.tai, null);


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);


        addView(contentContainer, layoutParams);


        titleText = findViewById(R.id.rf2);
        bodyText = findViewById(R.id.ql3);
        closeImage = findViewById(R.id.row);
        ggLogoLayout = findViewById(R.id.ym2);
        mediaView = findViewById(R.id.k5o);

        View actionLayout = findViewById(R.id.mq5);

        NativeViewHolder holder = new NativeViewHolder(contentContainer);
        holder.setId(R.id.k5o);
        holder.setParentId(R.id.ym2);
        viewHolder = holder;
        // A fixed label is the default action text; a non-empty ad title replaces it.
        String actionText = TextDecoder.decode(new byte[]{}, 221);
        if (!TextUtils.isEmpty(adData.getTitle())) {
            actionText = adData.getTitle();
        }
        if (!TextUtils.isEmpty(adData.getBody())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(adData.getBody());
        } else {
            titleText.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(adData.getSubtitle())) {
            bodyText.setVisibility(View.VISIBLE);
            bodyText.setText(adData.getSubtitle());
        } else {
            bodyText.setVisibility(View.GONE);
        }
        // An empty body shows the fixed fallback text in the title view instead of hiding it.
        if(TextUtils.isEmpty(adData.getBody())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(StringDecoder.decode(new byte[]{}, 122));
        }
        // Style 4 uses a full-width action view and the others a wrap-content one; the holder is
        // told which id to treat as the action.
        ViewGroup.LayoutParams layoutParams1 = actionLayout.getLayoutParams();
        if (style == 4) {
            this.actionText = (TextView)(findViewById(R.id.zct));
            viewHolder.setActionId(R.id.zct);
            layoutParams1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            this.actionText = (TextView)(findViewById(R.id.f4q));
            viewHolder.setActionId(R.id.f4q);
            layoutParams1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        this.actionText.setVisibility(View.VISIBLE);
        this.actionText.setText(actionText);
        actionLayout.setLayoutParams(layoutParams1);

        String imageUrl = reporter.getImageUrl();
        // Only when the reporter's image URL equals one fixed string does the close image move to
        // the parent's right edge. The cast expects the inflated layout to give it RelativeLayout
        // params.
        if (TextUtils.isEmpty(imageUrl) == false && StringDecoder.decode(new byte[]{}, 110).equals(imageUrl)) {
            ((RelativeLayout.LayoutParams)(closeImage.getLayoutParams())).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeImage.getId());
        }
    }

    /**
     * Takes one of three paths: with a bitmap it adds it cropped under a full-size overlay; with a
     * URL it adds a placeholder and overlay and loads the image later; with neither it only sets a
     * background color.
     */
    public final void fillMedia(AspectRatioLayout layout, Bitmap mediaImage) {
        if (mediaImage != null) {
            AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 192));
            int w = mediaImage.getWidth();
            int h = mediaImage.getHeight();

            ImageView imageView = createImageView(getContext(), mediaImage);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView logo = new ImageView(getContext());
            logo.setScaleType(ImageView.ScaleType.FIT_XY);
            logo.setImageResource(R.drawable.g9i);
            layout.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } else {
            final String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                AdLogger.logDebug(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 59));
                final ImageView placeHolder = createImageView(getContext(), null);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                layout.addView(placeHolder, layoutParams);
                ImageView logo = new ImageView(getContext());
                logo.setScaleType(ImageView.ScaleType.FIT_XY);
                logo.setImageResource(R.drawable.g9i);
                layout.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(url, new ImageLoadCallback() {
                    @Override
                    public void onFailed(String url, String errorMessage) {
                        // When the reporter is gone only an error is logged; otherwise the layout
                        // gets a fixed background color.
                        if (getAdItems(NativeBannerView.this) == null) {
                            AdLogger.logError(TextDecoder.decode(new byte[]{}, 184), TextDecoder.decode(new byte[]{}, 211));
                        } else {
                            AdLogger.logInfo(StringDecoder.decode(new byte[]{}, 26), TextDecoder.decode(new byte[]{}, 50) + errorMessage);
                            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 210)));
                        }
                    }

                    @Override
                    public void onLoaded(String url, final Bitmap bitmap) {
                        if (getAdContainer(NativeBannerView.this) == null) {
                            AdLogger.logError(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 155));
                        } else if (bitmap == null) {
                            AdLogger.logInfo(TextDecoder.decode(new byte[]{}, 54), TextDecoder.decode(new byte[]{}, 122));
                            layout.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 118)));
                        } else {
                            AdLogger.logInfo(TextDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{},
                                    207));
                            // Storing the loaded bitmap in adImage puts it under onDestroy's
                            // recycle as well.
                            setBitmap(NativeBannerView.this, bitmap);
                            placeHolder.setImageBitmap(getBitmap(NativeBannerView.this));
                        }
                    }
                });
            } else {
                AdLogger.logDebug(TextDecoder.decode(new byte[]{}, 24), TextDecoder.decode(new byte[]{}, 107));
                layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 185)));
            }


        }

        AdLogger.logInfo(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 240));
    }

    /**
     * The close image destroys the view, the banner itself takes taps with no effect, and the
     * action text gets the base download listener.
     */
    public final void bindClicks() {
        final View view = closeImage;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeBannerView.this.onDestroy();
                }
            });
        }


        // Consumes clicks on the banner itself
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (actionText != null) {
            setDownloadListener(actionText);
        }

    }
}
