/*
 * Adapts the EventReporter service interface onto the AnalyticsDispatcher singleton. Each method
 * fetches the shared instance and forwards its arguments unchanged, so any state lives in the
 * dispatcher rather than here.
 */
package sdk.analytics.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.z.gck.AnalyticsDispatcher;

import java.util.HashMap;

import sdk.analytics.core.module.service.reporter.EventReporter;

@ServiceImpl
public class EventReporterImpl implements EventReporter {

    @Override
    public void init(Context context) {
        AnalyticsDispatcher.getInstance().init(context);
    }

    @Override
    public void event(
            Context context, String eventId, HashMap<String, String> attributes) {
        AnalyticsDispatcher.getInstance().event(context, eventId, attributes);
    }

    @Override
    public void warmUp() {
        // Calls getInstance and discards the result, so the dispatcher singleton is created before
        // the first real call.
        AnalyticsDispatcher.getInstance();
    }

    @Override
    public void applicationOnCreate(Application baseApplication) {
        AnalyticsDispatcher.getInstance().applicationOnCreate(baseApplication);
    }

    @Override
    public void applicationAttachBaseContext(
            Application baseApplication, Context baseContext) {
        // Passes both the application and its base context, unlike
        // AnalyticsTracker.applicationAttachBaseContext, which takes only the application.
        AnalyticsDispatcher.getInstance()
                .applicationAttachBaseContext(baseApplication, baseContext);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsDispatcher.getInstance().activityOnPause(activity);
    }
}
