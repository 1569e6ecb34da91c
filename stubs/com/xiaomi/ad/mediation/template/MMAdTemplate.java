package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

/** Stand-in for the template ad loader of Xiaomi's ad-mediation SDK (not served): loads one placeholder ad. */
public class MMAdTemplate {

    private final Context context;
    private final String slotId;

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        PlaceholderAd.load(slotId,
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(context, slotId, config.templateContainer))),
                listener::onTemplateAdLoadError);
    }
}
