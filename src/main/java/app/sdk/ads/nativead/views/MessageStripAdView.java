/*
 * Frame that draws the message strip template instead of the base banner view; placement, show
 * callbacks and click handling stay NativeAdFrame's.
 */
package app.sdk.ads.nativead.views;

import android.content.Context;
import android.view.View;

import app.core.sdk.app.TemplateConfig;
import app.sdk.ads.nativead.NativeAdInfo;
import app.sdk.ads.nativead.base.NativeAdFrame;

/** A native ad of another source: the "msg" strip template. */
public class MessageStripAdView extends NativeAdFrame {

    public MessageStripAdView(Context context, NativeAdInfo info) {
        super(context, info);
    }

    @Override
    protected View createAdView() {
        // The template gets close as its callback, so closing from inside the template runs the
        // frame's full close path.
        return new app.core.sdk.app.template.MessageStripTemplateView(getContext(), new TemplateConfig(info, this::close));
    }
}
