/*
 * Builds a small ad card with an animated border and a close button. initView creates an outer
 * FrameLayout, an aspect-ratio media holder and a horizontal logo row, and registers the holder's
 * and row's ids with a view binder rooted at the outer frame. Ad content reaches the media holder
 * through setImageViewParams or setMediaViewParams, each of which fills it completely. applyLayout
 * reads four numeric sizes from adItemsById, stacks the holder, logo row, border and close button
 * inside the frame, and places the whole card inside its parent with margins.
 */
package app.core.sdk.app.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.widget.AspectRatioLayout;
import com.ex.cjzxs.mi.R;

import app.ads.ads.sdk.sdk.StringCipher;
import app.ads.ads.sdk.sdk.StringCodec;
import app.sdk.core.common.tools.DisplayUtil;
import app.core.sdk.app.NativeViewBinder;
import app.core.sdk.app.TemplateConfig;
import app.core.sdk.app.base.BaseTemplateView;

import pl.droidsonroids.gif.GifImageView;

public class SmallCardTemplateView extends BaseTemplateView {
    /**
     * Holds the ad image or media view; it is attached to container only in applyLayout.
     */
    public AspectRatioLayout adView;
    public FrameLayout container;
    /**
     * Row handed to setGGLogo in applyLayout; attached to container bottom-right.
     */
    public LinearLayout logoLayout;

    public SmallCardTemplateView(@NonNull Context context, @NonNull TemplateConfig config) {
        super(context, config);
    }

    @Override
    public void initView() {
        // The three views are created here but only container is attached now; adView and
        // logoLayout are added to container later, in applyLayout.
        container = new FrameLayout(getContext());
        adView = new AspectRatioLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // setId
        container.setId(R.id.apb);
        adView.setId(R.id.k5o);
        logoLayout.setId(R.id.ym2);

        addView(container);
        // Registering container makes a tap anywhere on the card, apart from children that handle
        // their own clicks such as the close button, count as a click.
        clickableViews.add(container);

        NativeViewBinder.Builder binderBuilder = new NativeViewBinder.Builder(container);

        // The binder is rooted at container, so these two ids must match the ids set on adView and
        // logoLayout just above.
        binderBuilder.mediaViewId(R.id.k5o);
        binderBuilder.logoLayoutId(R.id.ym2);

        viewBinder = binderBuilder;
    }

    @Override
    public void setImageViewParams(Bitmap image) {
        // Wraps a bitmap ad in an ImageView scaled to fit inside the holder while keeping its
        // aspect ratio.
        ImageView mediaImageView = new ImageView(getContext());
        mediaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaImageView.setImageBitmap(image);
        // Both -1 values are MATCH_PARENT, so the image fills adView in width and height.
        adView.addView(mediaImageView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        adView.addView(mediaView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public String getTemplateName() {
        return StringCodec.decode(new byte[]{}, 215);
    }

    @Override
    public boolean applyLayout() {
        // Each of the four sizes is read as text and parsed; a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of applyLayout.
        int templateWidth = Integer.parseInt(adItemsById.getValue(StringCipher.decode(new byte[]{}, 32)));
        int startTop = Integer.parseInt(adItemsById.getValue(StringCipher.decode(new byte[]{}, 27)));
        int imageHeight = Integer.parseInt(adItemsById.getValue(StringCodec.decode(new byte[]{}, 28)));
        int templateHeight = Integer.parseInt(adItemsById.getValue(StringCipher.decode(new byte[]{}, 176)));
        int margin = DisplayUtil.dpToPx(getContext(), 2);
        int closeSize = DisplayUtil.dpToPx(getContext(), 15);

        // 广告组件尺寸
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(imageHeight, imageHeight * 6 / 5);
        adLayoutParams.gravity = Gravity.CENTER;
        adLayoutParams.setMargins(margin, margin, margin, margin);
        container.addView(adView, adLayoutParams);

        // -2 is WRAP_CONTENT, so the logo row takes only the size its logo needs.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);

        // 边框
        GifImageView gifBorder = new GifImageView(getContext());
        gifBorder.setScaleType(ImageView.ScaleType.FIT_XY);
        gifBorder.setBackgroundResource(R.drawable.native_msg_gif_border);
        container.addView(gifBorder, new ViewGroup.LayoutParams(-1, -1));

        // 关闭按钮
        ImageView closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        closeLayoutParams.setMargins(margin, margin, margin, margin);
        container.addView(closeButton, closeLayoutParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });

        // The card itself is imageHeight wide and templateHeight tall; startTop becomes its top
        // margin and templateWidth its left margin in the parent FrameLayout.
        FrameLayout.LayoutParams selfLayoutParams = new FrameLayout.LayoutParams(imageHeight, templateHeight);
        selfLayoutParams.topMargin = startTop;
        selfLayoutParams.leftMargin = templateWidth;
        setLayoutParams(selfLayoutParams);
        setBackgroundColor(Color.WHITE);

        return true;
    }
}
