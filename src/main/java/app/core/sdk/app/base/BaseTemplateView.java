package app.core.sdk.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;


import java.util.ArrayList;
import java.util.List;

import app.core.sdk.app.NativeViewBinder;
import app.core.sdk.app.TemplateConfig;
import app.instance.ads.ad.view.ViewHelper;

/**
 * The base of the native template views: it builds the template (initView), sizes it (applyLayout), draws the
 * ad's image or the SDK's view, makes its clickable views report the click, and closes.
 */
public abstract class BaseTemplateView extends FrameLayout {

    public final List<View> clickableViews = new ArrayList<>();
    public NativeViewBinder.Builder viewBinder;
    public final TemplateConfig adItemsById;

    public BaseTemplateView(Context context, TemplateConfig config) {
        super(context);
        adItemsById = config;
        initView();
        applyLayout();
        Bitmap image = config.info.getBitmap();
        if (image != null) {
            setImageViewParams(image);
        } else if (config.info.view != null) {
            setMediaViewParams(config.info.view);
        }
        for (View view : clickableViews) {
            view.setOnClickListener(v -> config.info.getAdRequest().getCommand().onClicked());
        }
    }

    public abstract String getTemplateName();

    public abstract void initView();

    public abstract void setImageViewParams(Bitmap image);

    public abstract void setMediaViewParams(View mediaView);

    public abstract boolean applyLayout();

    /** The ad network's logo in the logo bar. */
    public void setGGLogo(LinearLayout logoBar) {
        ad.sdk.core.ad.view.BaseNativeView.addSourceLogo(logoBar);
    }

    public void closeAd() {
        ViewHelper.removeView(this);
        adItemsById.closer.run();
    }
}
