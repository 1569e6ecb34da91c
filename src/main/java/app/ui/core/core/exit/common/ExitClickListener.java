/*
 * Records an analytics event for a clicked item's position, with the event name and parameter key
 * chosen by whether the handler's helper reports confirmation. It then passes the helper's value
 * to the owner's exit callback, finishes the activity and ends the process.
 */
package app.ui.core.core.exit.common;

import android.view.View;

import com.tracking2.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class ExitClickListener implements View.OnClickListener {
    public final CacheActionHandler cacheActionHandler;
    /**
     * Sent as the event's only parameter value, under either key.
     */
    public final int position;

    public ExitClickListener(CacheActionHandler o, int i) {
        cacheActionHandler = o;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> map;
        String s;
        // Both branches build a one-entry map; only the decoded key and event name differ.
        if (cacheActionHandler.helper.isConfirmed()) {
            map = new HashMap<>();
            map.put(app.core.core.common.common.StringDecoder.decode(new byte[]{}, 26), position);
            s = app.core.core.common.common.StringCipher.decrypt(new byte[]{}, 182);
        } else {
            map = new HashMap<>();
            map.put(app.core.core.common.common.StringCipher.decrypt(new byte[]{}, 154), position);
            s = app.core.core.common.common.StringCipher.decrypt(new byte[]{}, 150);
        }
        AnalyticsTracker.trackEventWithParams(s, map);
        // Hand the result to the owner's callback, then close the activity and end the process.
        CacheActionHandler outer = cacheActionHandler;
        app.ui.core.common.app.ExitCallback handler = outer.owner.exitCallback;
        // The callback is optional; without it the activity is still finished and the process
        // still exits.
        if (handler != null) {
            handler.onExit(outer.helper.getValue());
        }
        cacheActionHandler.activity.finish();
        System.exit(0);
    }
}
