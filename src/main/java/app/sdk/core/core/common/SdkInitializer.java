package app.sdk.core.core.common;

import app.instance.registry.BaseActivity.config2.lifecycle.LifecycleModule;

/** Starts the SDK once for the engine that hosts it: its modules are warmed up. */
public class SdkInitializer {

    public static int engineType = -1;

    public static void init(int engine) {
        if (engineType != -1) {
            return;
        }
        engineType = engine;
        for (LifecycleModule module : ModuleLifecycleDispatcher.modules) {
            module.warmUp();
        }
    }
}
