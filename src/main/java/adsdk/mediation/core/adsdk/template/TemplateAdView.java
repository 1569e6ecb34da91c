/*
 * A native ad template view. It picks a layout from the request's style and fills it with the ad's
 * texts, icon and image. It sizes itself from the request's width and margins and shows a close
 * button after an optional delay. Order matters: loadAd runs selectLayout, reads the screen size
 * and fills the child-view fields, and applyAdSize and the image and media setters depend on those
 * fields. loadAd leaves the close button invisible until showAd, and pressing it runs destroy.
 * applyAdSize writes the size and margins it settles on back into the request's params.
 */
package adsdk.mediation.core.adsdk.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ex.cjzxs.mi.R;
import com.widget.AspectRatioLayout;

import app.core.sdk.app.NativeViewBinder;
import app.sdk.ads.nativead.NativeAdData;
import adsdk.mediation.core.adsdk.base.BaseAdView;
import adsdk.mediation.core.support.AdSource;
import ad.sdk.base.core.view.core.ImageLoadCallback;
import app.sdk.core.common.tools.DisplayUtil;
import adsdk.mediation.support.core.log.AdLog;
import adsdk.support.support.core.core.StringDecoder;
import adsdk.support.support.core.core.StringVault;

public class TemplateAdView extends BaseAdView {

    public ViewGroup rootView;
    public ImageView closeView;
    public AspectRatioLayout adContainer;
    public TextView descText;
    public TextView downloadButton;
    public ImageView iconView;
    public TextView titleText;
    public LinearLayout logoLayout;
    /**
     * Pixel geometry set by applyAdSize and written back to the request. screenWidth and
     * screenHeight come from loadAd.
     */
    public int adWidth;
    public int adHeight;
    public int screenWidth;
    public int screenHeight;
    public int leftMargin;
    public int topMargin;
    /**
     * The bitmap destroy recycles: the RGB_565 copy from setImageViewParams, or the bitmap loaded
     * in setupBackground.
     */
    public Bitmap adBitmap;
    /**
     * The request's style, limited by selectLayout to 0 through 6, and the layout resource it maps
     * to.
     */
    public int layoutStyle;
    public int layoutResId;

    public TemplateAdView(@NonNull Context context, @NonNull NativeAdData adData) {
        super(context, adData);
    }

    /**
     * Lays out a static creative. First the background built from the image, then the image itself
     * centred with FIT_CENTER, then the source logo on top.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        iv.setId(R.id.ad_image);
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // When both sides are at least 150 px, the image keeps MATCH_PARENT and is scaled to the
        // container. Otherwise it is pinned to its own pixel size. For example, a 120x200 image
        // shows at exactly 120x200 instead of being enlarged.
        if (imgWidth >= 150 && imgHeight >= 150) {
        } else {
            params.width = imgWidth;
            params.height = imgHeight;
        }
        AdLog.debug(StringVault.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 65) + layoutStyle + StringVault.decode(new byte[]{}, 155) + adContainer.getRatio());
        // The copy is mutable and RGB_565, so it has no alpha and two bytes per pixel. destroy
        // recycles this copy, not the caller's bitmap.
        this.adBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background layers are added before the image, so the container draws them beneath
        // it.
        setupBackground(adContainer, this.adBitmap);
        adContainer.addView(iv, params);
        setGGLogo(logoLayout);
    }

    /**
     * Lays out a media view centred at full width and its own height. The data's image bitmap
     * becomes the background; when it is null, setupBackground loads the image from the ad's url
     * instead.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setupBackground(adContainer, adData.getImageBitmap());
        adContainer.addView(mediaView, params);
        setGGLogo(logoLayout);
    }

    /**
     * The base detaches the view and reports the finish before the bitmap is recycled. Clearing
     * the field means a second call skips the recycle.
     */
    @Override
    public void destroy() {
        AdLog.info(StringVault.decode(new byte[]{}, 5), StringVault.decode(new byte[]{}, 129) + adItem.getAdId());
        super.destroy();
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }

    /**
     * After the base reports the show, the close button is revealed. With close_delay "2000" it
     * appears two seconds later. With 0, a negative, missing or non-numeric value it appears at
     * once. new Handler() binds to the calling thread's Looper, so this must run on a thread that
     * has one.
     */
    @Override
    public void showAd(AdSource adSource, final String androidId) {
        super.showAd(adSource, androidId);
        final int delayTime = getDelay(adItem);
        if (delayTime > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, delayTime);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the whole view tree. It must run before applyAdSize and the image or media setters,
     * which dereference the fields set here.
     */
    @Override
    public void loadAd() {
        selectLayout();
        // The raw pixel size of the default display; applyAdSize clamps the ad against these two
        // values.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 203));
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        // Inflated without a parent, so the layout root's own layout params are dropped. It is
        // attached to this view at the end with MATCH_PARENT params.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // closeView and adContainer are used below without null checks, so every layout chosen by
        // selectLayout needs close_button and media_container. The other children may be absent.
        closeView = rootView.findViewById(R.id.close_button);
        adContainer = rootView.findViewById(R.id.media_container);
        descText = rootView.findViewById(R.id.desc_text);
        downloadButton = rootView.findViewById(R.id.download_button);
        iconView = rootView.findViewById(R.id.icon_image);
        titleText = rootView.findViewById(R.id.title_text);
        logoLayout = rootView.findViewById(R.id.logo_layout);
        View voiceLayout = rootView.findViewById(R.id.voice_layout);
        // The binder records which child ids hold the media, logo, icon, title, description and
        // call to action. It is kept in the base's viewBinder field.
        NativeViewBinder.Builder adRequest = new NativeViewBinder.Builder(rootView);
        adRequest.setMediaViewId(R.id.media_container);
        adRequest.setLogoId(R.id.logo_layout);
        viewBinder = adRequest;
        if (iconView != null) adRequest.setIconId(iconView.getId());
        adContainer.setScreenOrientation(1);
        // The voice layout and media container go into destroyables; the call-to-action joins them
        // below when the layout has one.
        destroyables.add(voiceLayout);
        destroyables.add(adContainer);

        // The icon is fetched only when the layout has an icon view and the data has an icon url.
        // A failed load leaves the icon blank.
        if (iconView != null && !TextUtils.isEmpty(adData.getIconUrl())) {
            loadImage(adData.getIconUrl(), new ImageLoadCallback() {
                @Override
                public void onLoaded(String source, Bitmap bitmap) {
                    if (TemplateAdView.this.adItem == null) {
                        AdLog.info(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 9));
                        return;
                    }
                    TemplateAdView.this.iconBitmap = bitmap;
                    TemplateAdView.this.iconView.setImageBitmap(TemplateAdView.this.iconBitmap);
                }

                @Override
                public void onFailed(String source, String msg) {
                }
            });
        }
        String titleStr;
        String descStr;
        String btnStr;
        // An empty title or button text takes a fixed fallback string, and an empty description
        // becomes "".
        titleStr = !TextUtils.isEmpty(adData.getTitle()) ? adData.getTitle() : StringDecoder.decode(new byte[]{}, 123);
        descStr = !TextUtils.isEmpty(adData.getDescription()) ? adData.getDescription() : "";
        btnStr = !TextUtils.isEmpty(adData.getButtonText()) ? adData.getButtonText() : StringVault.decode(new byte[]{}, 185);
        if (titleText != null) {
            titleText.setText(titleStr);
            adRequest.setTitleId(titleText.getId());
        }
        // The description view shows the description, or the title when there is no description.
        // For example, title "Puzzle" with no description puts "Puzzle" in both views.
        if (!TextUtils.isEmpty(descStr) || !TextUtils.isEmpty(titleStr)) {
            String shownText = !TextUtils.isEmpty(descStr) ? descStr : titleStr;
            if (descText != null) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(shownText);
                adRequest.setDescId(descText.getId());
            }
        }
        if (downloadButton != null) {
            destroyables.add(downloadButton);
            downloadButton.setText(btnStr);
            adRequest.setCallToActionId(downloadButton.getId());
        }
        // INVISIBLE keeps the button's space in the layout, so nothing shifts when showAd reveals
        // it.
        closeView.setVisibility(View.INVISIBLE);
        setupClicks();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The filled tree is attached last, after its texts and click handlers are set.
        addView(rootView, layoutParams);
    }

    /**
     * Wires the three click paths of the view: taps outside the controls, the close button and the
     * call-to-action.
     */
    public final void setupClicks() {
        // Swallow clicks on the ad background.
        setOnClickListener(new View.OnClickListener() {
            // An empty listener makes this whole view clickable, so taps that miss the inner
            // controls stop here and report nothing.
            @Override
            public void onClick(View v) {
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes straight to destroy, and no separate close event is reported; the
                // base only reports the finish.
                destroy();
            }
        });
        if (downloadButton != null) {
            // Only the call-to-action reports a click to the request's command.
            setDownloadListener(downloadButton);
        }
    }

    /**
     * Fills the container's bottom layers. Given a bitmap, it adds a centre-cropped copy under the
     * ad_mask drawable stretched over it. With no bitmap but an image url, it adds the same two
     * layers at once and fetches the image into the lower one. With neither, it only sets a
     * colour. Each call adds its own layers.
     */
    public final void setupBackground(AspectRatioLayout adContainer, Bitmap nativeBitmap) {
        if (nativeBitmap != null) {
            int i = nativeBitmap.getWidth();
            int j = nativeBitmap.getHeight();
            ImageView nativeIconView = createImageView(getContext(), nativeBitmap);
            nativeIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adContainer.addView(nativeIconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView alphaView = new ImageView(getContext());
            alphaView.setScaleType(ImageView.ScaleType.FIT_XY);
            alphaView.setImageResource(R.drawable.ad_mask);
            adContainer.addView(alphaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The empty layer is placed before the load, so the mask and the caller's
                // foreground stay above it however long the fetch takes.
                ImageView nativeIconView = createImageView(getContext(), null);
                FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                iconLayoutParams.gravity = Gravity.CENTER;
                adContainer.addView(nativeIconView, iconLayoutParams);
                ImageView alphaView = new ImageView(getContext());
                alphaView.setScaleType(ImageView.ScaleType.FIT_XY);
                alphaView.setImageResource(R.drawable.ad_mask);
                adContainer.addView(alphaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String source, Bitmap bitmap) {
                        if (TemplateAdView.this.adItem == null) {
                            AdLog.info(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 46));
                            return;
                        }
                        // A success that delivers no bitmap is handled like a failure: the
                        // container gets a plain colour.
                        if (bitmap == null) {
                            AdLog.debug(StringDecoder.decode(new byte[]{}, 7), StringVault.decode(new byte[]{}, 85));
                            adContainer.setBackgroundColor(Color.parseColor(StringVault.decode(new byte[]{}, 143)));
                            return;
                        }
                        AdLog.debug(StringDecoder.decode(new byte[]{}, 186), StringVault.decode(new byte[]{}, 180));
                        // The loaded bitmap becomes adBitmap, so destroy recycles it as well.
                        TemplateAdView.this.adBitmap = bitmap;
                        nativeIconView.setImageBitmap(TemplateAdView.this.adBitmap);
                    }

                    @Override
                    public void onFailed(String source, String msg) {
                        if (TemplateAdView.this.adItem == null) {
                            AdLog.info(StringVault.decode(new byte[]{}, 17), StringVault.decode(new byte[]{}, 189));
                            return;
                        }
                        AdLog.debug(StringDecoder.decode(new byte[]{}, 226), StringVault.decode(new byte[]{}, 250) + msg);
                        // On failure the empty layer stays under the mask, and the container's
                        // colour shows behind it.
                        adContainer.setBackgroundColor(Color.parseColor(StringVault.decode(new byte[]{}, 67)));
                    }
                });
            } else {
                adContainer.setBackgroundColor(Color.parseColor(StringVault.decode(new byte[]{}, 15)));
            }
        }
        AdLog.debug(StringDecoder.decode(new byte[]{}, 164), StringVault.decode(new byte[]{}, 223));
    }

    @Override
    public String getAdLabel() {
        // Returns one fixed label for every style.
        return StringVault.decode(new byte[]{}, 48);
    }

    /**
     * Reads the width and left and top margins from the request's params and derives a square ad
     * that fits on screen. It then adjusts per-style sizes, applies the result as this view's
     * FrameLayout params, and writes the final values back. It returns false and sets valid to
     * false when the top margin lies below the screen. Any exception, such as a missing or
     * non-numeric param, is reported and returns false with valid unchanged.
     */
    @Override
    public boolean applyAdSize() {
        try {
            AdLog.debug(StringVault.decode(new byte[]{}, 205), StringVault.decode(new byte[]{}, 179) + adItem.getAdId());
            adWidth = Integer.parseInt(adItem.getParam(StringDecoder.decode(new byte[]{}, 45)));
            leftMargin = Integer.parseInt(adItem.getParam(StringDecoder.decode(new byte[]{}, 84)));
            topMargin = Integer.parseInt(adItem.getParam(StringVault.decode(new byte[]{}, 248)));
            // An ad whose top margin lies below the screen fails; else the square ad shrinks to fit below its top
            // margin and is centred horizontally.
            if (topMargin > screenHeight) {
                adItem.reportEvent(StringVault.decode(new byte[]{}, 54), StringVault.decode(new byte[]{}, 195), "", "");
                valid = false;
                return false;
            } else if (adWidth + topMargin > screenHeight) {
                adWidth = screenHeight - topMargin;
                adHeight = adWidth;
                leftMargin = (screenWidth - adWidth) / 2;
            } else {
                // The width fits as given, and the height copies it so the ad is square.
                adHeight = adWidth;
            }

            // Built from the square size here; the style branches below may change these params
            // before they are applied.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeight);
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;
            ViewGroup.LayoutParams downloadBtnParams;
            int buttonWidth, buttonHeight;
            float buttonTextSize;
            // Styles 4, 5 and 6 resize the call-to-action starting from its own layout params. The
            // other styles go through the switch further down.
            if (layoutStyle > 3 && layoutStyle < 7) {
                downloadBtnParams = downloadButton.getLayoutParams();
                buttonWidth = downloadBtnParams.width;
                buttonHeight = downloadBtnParams.height;

                switch (layoutStyle) {
                    case 6:
                        try {
                            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                            // Moves the media container down by a twentieth of the ad height, e.g.
                            // 36 px at height 720. This works only when the container sits in a
                            // RelativeLayout; a ClassCastException is printed and sizing
                            // continues.
                            contentParams.topMargin = adHeight / 20;
                            adContainer.setLayoutParams(contentParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The button is 3/7 of the ad wide and 4/9 of that high: adWidth 700 gives
                        // 300 by 133 px.
                        buttonWidth = adWidth * 3 / 7;
                        buttonHeight = buttonWidth * 4 / 9;
                        break;
                    case 5:
                        // Style 5 keeps the layout's button width and targets a sixth of the ad
                        // height: 720 gives 120.
                        buttonHeight = adHeight / 6;
                        break;
                    case 4:
                        buttonWidth = adWidth * 3 / 7;
                        buttonHeight = buttonWidth * 4 / 9;
                        break;
                }
                // The height only shrinks. A WRAP_CONTENT or MATCH_PARENT height is negative, so
                // it is never larger and stays as it is. The width is always replaced.
                if (downloadBtnParams.height > buttonHeight) {
                    downloadBtnParams.height = buttonHeight;
                }
                downloadBtnParams.width = buttonWidth;

                // Text size starts from two fifths of the button height in pixels (120 px gives
                // 48) and is converted by px2sp. The button text is capped at 18, the description
                // uses the uncapped value, and the title gets 5 more.
                buttonTextSize = DisplayUtil.px2sp(getContext(), downloadBtnParams.height * 2 / 5);
                downloadButton.setTextSize(buttonTextSize > 18 ? 18 : buttonTextSize);
                downloadButton.setLayoutParams(downloadBtnParams);
                descText.setTextSize(buttonTextSize);
                TextView textView = rootView.findViewById(R.id.title_text);
                if (textView != null) {
                    textView.setTextSize(buttonTextSize + 5.0F);
                }
            } else {
                switch (layoutStyle) {
                    case 2:
                        break;
                    // Style 1 ignores the request's geometry. The view fills its parent, both
                    // margins become 0, the written-back size is the whole screen, and the media
                    // container's ratio becomes 16:9.
                    case 1:
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.topMargin = 0;
                        params.leftMargin = 0;
                        leftMargin = 0;
                        topMargin = 0;
                        adWidth = screenWidth;
                        adHeight = screenHeight;
                        adContainer.setRatio(16.0f / 9);
                        break;
                    case 3:
                        // params.width still equals adWidth here, so style 3 becomes 4:3: width
                        // 720 gives height 540, and adHeight takes the same value.
                        params.height = adHeight = params.width * 3 / 4;
                        if (titleText != null) {
                            // Text sizes scale from a 720 px design width. At adWidth 720 the
                            // title is 40 px and the description 33 px; at 540 they are 30 and 24.
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                        }
                        if (descText != null) {
                            descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if (downloadButton != null) {
                            downloadBtnParams = downloadButton.getLayoutParams();
                            downloadBtnParams.width = adWidth / 2;
                            // The button is half the ad wide and 110/598 of its width high:
                            // adWidth 598 gives 299 by 110 px. Its text is four tenths of that
                            // height after px2sp.
                            downloadBtnParams.height = adWidth * 110 / 598;
                            downloadButton.setTextSize(DisplayUtil.px2sp(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                            downloadButton.setLayoutParams(downloadBtnParams);
                        }
                        ImageView img = rootView.findViewById(R.id.gif_border);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(img);
                        break;
                    // After selectLayout and the 4-to-6 branch above, only style 0 reaches this
                    // case.
                    default:
                        if (titleText != null) {
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                        }
                        if (descText != null) {
                            descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }
                        if (iconView != null) {
                            downloadBtnParams = iconView.getLayoutParams();
                            // The icon is square at 54/720 of the ad width, so 54 px at adWidth
                            // 720.
                            downloadBtnParams.width = downloadBtnParams.height = adWidth * 18 * 3 / 720;
                            iconView.setLayoutParams(downloadBtnParams);
                        }
                        if (downloadButton != null) {
                            downloadBtnParams = downloadButton.getLayoutParams();
                            downloadBtnParams.width = adWidth / 2;
                            downloadBtnParams.height = adWidth * 110 / 598;
                            downloadButton.setTextSize(DisplayUtil.px2sp(getContext(), adWidth * 110.0F / 598.0F) * 4 / 10);
                            downloadButton.setLayoutParams(downloadBtnParams);
                        }
                        ImageView borderImg = rootView.findViewById(R.id.gif_border);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(borderImg);
                        break;
                }
            }
            // Applies the final size and margins to this view. The same four values are then
            // written into the request's params as decimal strings.
            setLayoutParams(params);
            adItem.putParam(StringDecoder.decode(new byte[]{}, 183), adWidth + "");
            adItem.putParam(StringVault.decode(new byte[]{}, 37), adHeight + "");
            adItem.putParam(StringVault.decode(new byte[]{}, 135), leftMargin + "");
            adItem.putParam(StringVault.decode(new byte[]{}, 117), topMargin + "");
            return true;
        } catch (Exception e) {
            // Reports the failure through the request, then logs it with the ad id and the
            // exception.
            adItem.reportEvent(StringVault.decode(new byte[]{}, 176), StringVault.decode(new byte[]{}, 94), "", "");
            AdLog.error(StringDecoder.decode(new byte[]{}, 38), StringVault.decode(new byte[]{}, 220) + adItem.getAdId() + StringVault.decode(new byte[]{}, 215), e);
        }
        return false;
    }

    /**
     * Maps the request's style to a layout resource. Any style outside 0 to 6 is reset to 0 with
     * the default layout, so code that branches on layoutStyle only ever sees 0 to 6.
     */
    public final void selectLayout() {
        layoutStyle = adItem.getStyle();
        switch (layoutStyle) {
            case 0:
                layoutResId = R.layout.ad_template_default;
                break;
            case 1:
                layoutResId = R.layout.ad_template_fullscreen;
                break;
            case 2:
                layoutResId = R.layout.ad_template_plain;
                break;
            case 3:
                layoutResId = R.layout.ad_template_landscape;
                break;
            case 4:
                layoutResId = R.layout.ad_template_compact_button;
                break;
            case 5:
                layoutResId = R.layout.ad_template_tall_button;
                break;
            case 6:
                layoutResId = R.layout.ad_template_offset_media;
                break;
            default:
                layoutStyle = 0;
                layoutResId = R.layout.ad_template_default;
                break;
        }
    }

}
