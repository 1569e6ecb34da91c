/*
 * Native ad template that shows the ad's image or media view in a strip whose height comes from
 * the template style and whose width is six times that height, over a background drawable loaded
 * with Glide. All the building runs through the base constructor: initView inflates the layout and
 * binds the media and logo ids, and applyLayout sizes the strip and may widen a host container
 * found through AdCacheManager. closeAd puts that container's width back before the base class
 * removes the view.
 */
package app.core.sdk.app.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.widget.AspectRatioLayout;
import com.bumptech.glide.Glide;
import com.ex.cjzxs.mi.R;

import app.ads.ads.sdk.sdk.StringCipher;
import app.ads.ads.sdk.sdk.StringCodec;
import app.sdk.core.common.tools.DisplayUtil;
import app.instance.ad.core.AdCacheManager;
import app.core.sdk.app.NativeViewBinder;
import app.core.sdk.app.TemplateConfig;
import app.core.sdk.app.base.BaseTemplateView;

public class MessageStripTemplateView extends BaseTemplateView {
    public AspectRatioLayout adView;
    public View adRootView;
    public ImageView closeButton;
    public ImageView gifBackground;
    /**
     * Container width before applyLayout widened it; 0 means it was not widened, so closeAd leaves
     * the container alone.
     */
    public int targetWidth;

    public MessageStripTemplateView(@NonNull Context context, TemplateConfig config) {
        super(context, config);
    }

    @Override
    public String getTemplateName() {
        return StringCodec.decode(new byte[]{}, 165);
    }

    @Override
    public void initView() {
        // Runs from the base constructor, before this class's constructor body; the fields set
        // here have no initializers, so their values are kept.
        adRootView = LayoutInflater.from(getContext()).inflate(R.layout.i_0, null);
        addView(adRootView);
        adView = adRootView.findViewById(R.id.k5o);
        closeButton = adRootView.findViewById(R.id.nhp);
        LinearLayout logoLayout = adRootView.findViewById(R.id.ym2);
        gifBackground = adRootView.findViewById(R.id.i1p);

        NativeViewBinder.Builder binderBuilder = new NativeViewBinder.Builder(adRootView);

        // Only the media and logo ids are bound; the other ids in the builder stay 0.
        binderBuilder.mediaViewId(R.id.k5o);
        binderBuilder.logoLayoutId(R.id.ym2);

        viewBinder = binderBuilder;

        adView.setRatio(1.6f);
        adView.setScreenOrientation(0);

        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifBackground);
        setGGLogo(logoLayout);

        // The base constructor adds click reporting to this list after initView and applyLayout,
        // so these views report taps; the close button is not added.
        clickableViews.add(adRootView);
        clickableViews.add(adView);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap image) {
        ImageView mediaImageView = new ImageView(getContext());
        mediaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaImageView.setImageBitmap(image);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; FIT_CENTER keeps the image's
        // proportions inside that box.
        adView.addView(mediaImageView, new FrameLayout.LayoutParams(-2, -1));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The SDK's media view fills the ad area in both directions.
        adView.addView(mediaView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public boolean applyLayout() {
        // The ad request's sub type picks the strip height: 7 gives 80dp with a 20dp close button,
        // 8 gives 100dp with a 20dp button, and any other value gives 50dp with the button as laid
        // out.
        int templateWidth = adItemsById.getTemplateStyle();
        int templateHeight;
        int dp50 = DisplayUtil.dpToPx(getContext(), 50);
        ViewGroup.LayoutParams params = closeButton.getLayoutParams();
        switch (templateWidth) {
            case 7:
                templateHeight = DisplayUtil.dpToPx(getContext(), 80);
                params.height = templateHeight / 4;
                closeButton.setLayoutParams(params);
                break;
            case 8:
                templateHeight = DisplayUtil.dpToPx(getContext(), 100);
                params.height = templateHeight / 5;
                closeButton.setLayoutParams(params);
                break;
            default:
                templateHeight = dp50;
                break;
        }

        // Width is six times the height; at a density of 2, the default 50dp strip is 100px high
        // and 600px wide.
        int templateParentWidth = templateHeight * 3 * 2;

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(templateParentWidth, templateHeight);
        rootParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(rootParams);

        ViewGroup.LayoutParams gifParams = gifBackground.getLayoutParams();
        gifParams.width = templateParentWidth;
        gifParams.height = templateHeight;
        gifBackground.setLayoutParams(gifParams);

        // Widen the host container if needed, remembering its previous width
        ViewGroup container = AdCacheManager.getInstance()
                .getLayout(StringCipher.decode(new byte[]{}, 13));
        if (container != null) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            int minWidth = containerParams.width;
            // Container widths of MATCH_PARENT (-1) or WRAP_CONTENT (-2) are below any positive
            // width, so such a container gets the fixed strip width and targetWidth keeps -1 or -2
            // for closeAd to put back.
            if (templateParentWidth > minWidth) {
                targetWidth = minWidth;
                containerParams.width = templateParentWidth;
                container.setLayoutParams(containerParams);
            }
        }

        return true;
    }

    @Override
    public void closeAd() {
        // Restore the host container's previous width
        ViewGroup target = AdCacheManager
                .getInstance()
                .getLayout(StringCodec.decode(new byte[]{}, 116));

        // Restores only after a widening, and does it before super.closeAd removes the view and
        // runs the ad's closer.
        if (target != null && targetWidth != 0) {
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            targetParams.width = targetWidth;
            target.setLayoutParams(targetParams);
        }

        super.closeAd();
    }
}
