package sdk.analytics.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.agent.core.AnalyticsAgent;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import sdk.analytics.core.module.service.reporter.EventReporter;

@ServiceImpl
public class EventReporterImpl implements EventReporter {

    @Override
    public void init(Context context) {
        AnalyticsAgent.getInstance().init(context);
    }

    @Override
    public void event(
            Context context, String eventId, HashMap<String, String> attributes) {
        AnalyticsAgent.getInstance().event(context, eventId, attributes);
    }

    @Override
    public void warmUp() {
        AnalyticsAgent.getInstance();
    }

    @Override
    public void applicationOnCreate(Application baseApplication) {
        AnalyticsAgent.getInstance().applicationOnCreate(baseApplication);
    }

    @Override
    public void applicationAttachBaseContext(
            Application baseApplication, Context baseContext) {
        AnalyticsAgent.getInstance()
                .applicationAttachBaseContext(baseApplication, baseContext);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AnalyticsAgent.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        AnalyticsAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AnalyticsAgent.getInstance().activityOnPause(activity);
    }
}
