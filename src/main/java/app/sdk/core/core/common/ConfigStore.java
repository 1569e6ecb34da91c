package app.sdk.core.core.common;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.instance.registry.BaseActivity.config2.lifecycle.MainThreadRunner;
import app.sdk.core.common.logging.Logger2;

/** Hands the game activity's lifecycle on to the SDK's modules. */
public class ConfigStore {

    public static final List<MainThreadRunner> modules = new CopyOnWriteArrayList<>();

    public static void register(MainThreadRunner module) {
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public static void handleCreate(Activity activity) {
        for (MainThreadRunner module : modules) {
            module.onActivityCreate(activity);
        }
    }

    public static void handleResume(Activity activity) {
        for (MainThreadRunner module : modules) {
            module.onActivityResume(activity);
        }
    }

    public static void handlePause(Activity activity) {
        for (MainThreadRunner module : modules) {
            module.onActivityPause(activity);
        }
    }

    public static void handleNewIntent(Activity activity, Intent intent) {
        Logger2.log("ConfigStore", "new intent " + intent + " for " + modules.size() + " modules");
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger2.log("ConfigStore", "activity result " + requestCode + "/" + resultCode + " for " + modules.size() + " modules");
    }
}
