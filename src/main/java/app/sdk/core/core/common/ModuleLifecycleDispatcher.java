/*
 * Fans the game activity's lifecycle calls out statically. Create, resume and pause go first to
 * AgentManager, then resume and pause also go to AnalyticsReporter, and then each call goes to
 * every registered module in registration order. Destroy reaches only the modules, while
 * new-intent and activity-result calls reach only AgentManager. Because the module list is
 * copy-on-write, a module registered during a dispatch does not disturb the loop already running.
 */
package app.sdk.core.core.common;

import android.app.Activity;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.torletor.agent.AgentManager;

import app.cache.AnalyticsReporter;
import app.instance.registry.BaseActivity.config2.lifecycle.LifecycleModule;

/** Hands the game activity's lifecycle on to the SDK's modules, the social agents and the analytics reporter. */
public class ModuleLifecycleDispatcher {

    /**
     * Each loop works on a snapshot of the list; SdkInitializer also iterates this list.
     */
    public static final List<LifecycleModule> modules = new CopyOnWriteArrayList<>();

    /** Adds a module, in place of one of its class registered before. */
    public static void register(LifecycleModule module) {
        // Registering a second instance of a class removes the first, so each class has at most
        // one entry, and the new one goes to the end.
        modules.removeIf(registered -> registered.getClass() == module.getClass());
        modules.add(module);
    }

    public static void handleCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
        for (LifecycleModule module : modules) {
            module.onActivityCreate(activity);
        }
    }

    public static void handleResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
        AnalyticsReporter.getInstance().onActivityResumed(activity);
        for (LifecycleModule module : modules) {
            module.onActivityResume(activity);
        }
    }

    public static void handlePause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
        AnalyticsReporter.getInstance().onActivityPaused(activity);
        for (LifecycleModule module : modules) {
            module.onActivityPause(activity);
        }
    }

    public static void handleDestroy(Activity activity) {
        for (LifecycleModule module : modules) {
            module.onActivityDestroy(activity);
        }
    }

    public static void handleNewIntent(Activity activity, Intent intent) {
        AgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
