/*
 * Abstract base for a plug-in that loads an XML config, reports its results and tracks pages.
 * loadConfig adds the shared page callback to ActivityTracker and builds a new loader, and prepare
 * then sets both flags and registers the plug-in with AdRequest. Each result goes through
 * deliverResult: eventSink first, then a log line, then trackEvent when the priority value is 0,
 * then AdRequest.display and finally the listener. Subclasses supply the config name, pay type,
 * priority, canLoad and pay, and may override the empty lifecycle hooks.
 */
package com.jy.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import app.sdk.ads.core.ActivityTracker;
import app.sdk.ads.core.AdRequest;
import app.sdk.ads.core.AdSource;
import app.sdk.ads.core.AdTemplateLoader;
import app.pay.order.model.FeedAdView;
import app.sdk.ads.listener.PageListener;
import app.sdk.ads.page.BaseActivity;
import app.sdk.ads.page.PageData;
import app.sdk.util.os.thread.Logger2;
import app.hook.spec.dispatch.ads.UiHandler;
import app.text.codec.strings.impl.StringDecoder;
import app.text.codec.strings.impl.StringDecoder2;

public abstract class PaymentPlugin {

  /**
   * Null until loadConfig runs, so getLoadedUnitId needs loadConfig to have been called first.
   */
  public app.pay.order.xml.StringDecoder2 loader = null;
  public Callback listener;
  public boolean loaded = false;
  public boolean shown = false;

  public AdTemplateLoader eventSink = null;

  public app.pay.order.xml.StringDecoder2 getLoader() {
    return loader;
  }

  public void setListener(Callback l) {
    listener = l;
  }

  /**
   * Added to ActivityTracker by every loadConfig call; it hands each page it gets to
   * AdRequest.request.
   */
  public volatile ActivityTracker.PageCallback loading = new ActivityTracker.PageCallback() {
    @Override
    public void onPage(BaseActivity activity, PageData pageName) {
      AdRequest.getInstance().request(activity, pageName);
    }
  };

  public abstract String getConfigName();

  public abstract int getPayType();

  public abstract int getPriority();

  public boolean isLoaded() {
    return loaded;
  }

  public boolean isShown() {
    return shown;
  }

  public abstract boolean canLoad(Context ctx);

  /**
   * Returns false only for a null context; otherwise it returns true whatever the loader read. A
   * second call adds the callback again and replaces the loader.
   */
  public boolean loadConfig(Context ctx, String configName) {
    if (ctx == null) {
      return false;
    }

    ActivityTracker.getInstance().addPage(loading);

    loader = new app.pay.order.xml.StringDecoder2();
    loader.loadXml(ctx, configName);

    loader.getCount();

    return true;
  }

  public String getLoadedUnitId() {
    return loader.getSource();
  }

  public boolean loadDefaultConfig(Context ctx) {
    return loadConfig(ctx, getConfigName());
  }

  public abstract void pay(Activity activity, FeedAdView payment);

  /**
   * eventSink may be null and is then skipped; the listener is told last, after AdRequest.display.
   */
  public void deliverResult(FeedAdView payment) {
    if (eventSink != null) {
      eventSink.recordUsage(payment);
    }

    String pageName = payment.getLabel();
    int type = payment.getScale();

    Logger2.log(StringDecoder2.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 199) + type);

    // Pages are tracked only for results whose priority value is 0.
    if (payment.getPriorityValue() == 0) {
      trackEvent(pageName, type);
    }

    AdRequest.getInstance().display(payment);

    if (listener != null) {
      listener.onResult(payment);
    }
  }

  /**
   * Sets both flags before registering, so AdRequest sees the plug-in as loaded and shown.
   */
  public void prepare() {
    loaded = true;
    shown = true;

    AdRequest.getInstance().register(this);
  }

  public void onEvent(String event, String status,
                      int type, final String pageName,
                      String adUnitId, String tab,
                      int offset, int priority,
                      String response) {
    //do nothing
  }

  /**
   * Does nothing while the tracker is disabled; otherwise the order is: record by type, stop if
   * the page is already held, then defer a listener.
   */
  public final void trackEvent(final String pageName, final int type) {
    if (ActivityTracker.getInstance().isDisabled()) {
      return;
    }

    // Types 104, 106 and 107 share one record key, and 10 and 11 another; any other type records
    // nothing but goes on to the checks below.
    switch (type) {
      case 104:
      case 106:
      case 107:
        ActivityTracker.getInstance().record(StringDecoder2.decode(new byte[]{}, 36), pageName);
        break;
      case 10:
      case 11:
        ActivityTracker.getInstance().record(StringDecoder2.decode(new byte[]{}, 187), pageName);
        break;
      default:
        break;
    }

    // A page the tracker already holds is removed, and no delayed listener is set for it.
    if (ActivityTracker.getInstance().contains(StringDecoder2.decode(new byte[]{}, 217), pageName)) {
      ActivityTracker.getInstance().remove(StringDecoder2.decode(new byte[]{}, 24), pageName);
      return;
    }

    // The delayed listener is set only when deniedPermissions returns true.
    if (!AdSource.deniedPermissions()) {
      return;
    }

    // After 2000 ms it registers a listener for pageName. Null or not-ready pages are ignored; a
    // ready one is removed and its unit id is saved under pageName.
    UiHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        ActivityTracker.getInstance().registerPage(pageName, new PageListener() {
          @Override
          public void onPage(BaseActivity pageActivity, PageData name) {
            if (pageActivity == null || !pageActivity.isReady()) {
              return;
            }

            ActivityTracker.getInstance().remove(StringDecoder2.decode(new byte[]{}, 251), pageName);
            ActivityTracker.getInstance().save(pageActivity.getLoadedUnitId(), pageName);
          }
        });
      }
    }, 2000);
  }

  public void onActivityCreated(Activity activity) {

  }

  public void onResume(Activity activity) {

  }

  public void onPause(Activity activity) {

  }

  public void onStop(Activity activity) {

  }

  public void onNewIntent(Intent intent) {
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent resultData) {
  }

  public interface Callback {
    void onResult(FeedAdView payment);
  }
}
