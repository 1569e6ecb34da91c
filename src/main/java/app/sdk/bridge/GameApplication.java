/*
 * Application subclass that, while attaching its base context, stores itself in
 * ActivityContextHolder, registers two lifecycle modules and forwards the attach to every module
 * in ModuleLifecycleDispatcher.modules. onCreate then starts OneTrack with an app id read from
 * manifest meta-data, the event hub and the analytics reporter, and only after those gives each
 * module onApplicationCreate and attachContext in registration order.
 */
package app.sdk.bridge;

import android.app.Application;
import android.content.Context;

import app.cache.AnalyticsReporter;
import app.config2.EventHub;
import app.hook.spec.dispatch.ads.DeviceUtils;
import app.instance.registry.BaseActivity.config2.lifecycle.LifecycleModule;
import app.sdk.bridge.core.ActivityContextHolder;
import app.sdk.core.core.common.ModuleLifecycleDispatcher;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

/**
 * The game's application: it registers the SDK's modules (analytics, the Xiaomi payment plugin) and gives them the
 * application's lifecycle, and starts OneTrack, the key-behaviour hub and the analytics reporter.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done first, so the holder has the application before any module callback runs.
        ActivityContextHolder.getInstance().attach(this);
        ModuleLifecycleDispatcher.register(new app.instance.config2.AnalyticsLifecycleService());
        ModuleLifecycleDispatcher.register(com.app.payment.MiSdkHelper.getInstance());
        for (LifecycleModule module : ModuleLifecycleDispatcher.modules) {
            module.onApplicationAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String oneTrackAppId = DeviceUtils.getMetaData(this, "onetrack_app_id");
        // The one meta-data id fills both of the first two Configuration values; the mode is app
        // mode under this package name.
        OneTrack.init(this, new Configuration(oneTrackAppId, oneTrackAppId, "", OneTrack.Mode.APP, getPackageName(), false));
        EventHub.getHub().init();
        AnalyticsReporter.getInstance().init(this);
        for (LifecycleModule module : ModuleLifecycleDispatcher.modules) {
            module.onApplicationCreate(this);
            module.attachContext(this);
        }
    }
}
