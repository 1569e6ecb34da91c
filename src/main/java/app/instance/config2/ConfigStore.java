package app.instance.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.instance.registry.BaseActivity.config2.lifecycle.MainThreadRunner;

@ServiceImpl
public class ConfigStore implements MainThreadRunner {
    public ConfigStore() {
    }

    @Override
    public void attachContext(Context context) {
        LifecycleHub.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        LifecycleHub.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        LifecycleHub.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        LifecycleHub.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        LifecycleHub.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        LifecycleHub.getInstance().activityOnPause(activity);
    }

    @Override
    public void warmUp() {
        LifecycleHub.getInstance();
    }

    @Override
    public void onActivityResume(Activity activity) {
        LifecycleHub.getInstance().activityOnResume(activity);
    }
}
