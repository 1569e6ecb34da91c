package app.sdk.ads.core;

import java.util.ArrayList;
import java.util.List;

import app.pay.order.model.FeedAdView;

/** Keeps the payments a plugin has shown. */
public class AdTemplateLoader {

    public final List<FeedAdView> shown = new ArrayList<>();

    public void recordUsage(FeedAdView payment) {
        shown.add(payment);
    }
}
