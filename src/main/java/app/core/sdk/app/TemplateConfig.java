package app.core.sdk.app;

import app.sdk.ads.nativead.NativeAdInfo;

/** A native ad as the template views read it: its style, values by name, and how it is closed. */
public class TemplateConfig {

    public final NativeAdInfo info;
    public final Runnable closer;

    public TemplateConfig(NativeAdInfo info, Runnable closer) {
        this.info = info;
        this.closer = closer;
    }

    public int getTemplateStyle() {
        return info.getAdRequest().getSubType();
    }

    public String getValue(String name) {
        return info.getAdRequest().getExtra(name);
    }
}
