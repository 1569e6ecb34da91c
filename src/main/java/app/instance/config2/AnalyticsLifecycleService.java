/*
 * Adapts the SDK's LifecycleModule callbacks to the analytics layer. Each callback hands its
 * arguments unchanged to one matching method of the AnalyticsDispatcher singleton. The class keeps
 * no state of its own, so the order and timing of the callbacks are entirely those of its caller.
 */
package app.instance.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.z.gck.AnalyticsDispatcher;

import app.instance.registry.BaseActivity.config2.lifecycle.LifecycleModule;

@ServiceImpl
public class AnalyticsLifecycleService implements LifecycleModule {
    public AnalyticsLifecycleService() {
    }

    @Override
    public void attachContext(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void warmUp() {
        // Calls nothing but getInstance, so any work done when the dispatcher is first created
        // happens here if this call comes first.
        AnalyticsDispatcher.getInstance();
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }
}
