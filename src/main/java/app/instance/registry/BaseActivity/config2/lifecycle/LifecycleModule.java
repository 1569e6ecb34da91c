package app.instance.registry.BaseActivity.config2.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A module of the SDK that follows the application's and the game activity's lifecycle. */
public interface LifecycleModule {

    void attachContext(Context context);

    void onApplicationCreate(Application application);

    void onApplicationAttachBaseContext(Application application, Context context);

    void onActivityCreate(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void warmUp();
}
