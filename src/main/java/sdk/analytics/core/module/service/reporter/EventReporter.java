/*
 * Contract an analytics reporter implements: context-based setup, an event call that takes an id
 * and string attributes, and hooks the host forwards from its Application and Activity lifecycle
 * callbacks so the reporter sees app start and each activity's create, resume and pause.
 */
package sdk.analytics.core.module.service.reporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** The event-reporter service: game events and the app's lifecycle, for the analytics. */
public interface EventReporter {

    void init(Context context);

    void event(Context context, String eventId, HashMap<String, String> attributes);

    void warmUp();

    void applicationOnCreate(Application application);

    void applicationAttachBaseContext(Application application, Context context);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);
}
