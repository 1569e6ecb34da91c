/*
 * A process-wide facade that forwards events and payment records to AnalyticsDispatcher. The event
 * calls add the context held by ActivityContextHolder, while the pay calls pass their arguments
 * through unchanged.
 */
package sdk.core.stats;

import java.util.HashMap;

import com.z.gck.AnalyticsDispatcher;

import app.sdk.bridge.core.ActivityContextHolder;

/** The statistics facade: events and payments go to the analytics dispatcher. */
public class StatsAgent {

    private static final StatsAgent INSTANCE = new StatsAgent();

    public static StatsAgent getInstance() {
        return INSTANCE;
    }

    public void event(String eventId, String label) {
        AnalyticsDispatcher.getInstance().event(ActivityContextHolder.getInstance().getContext(), eventId, label);
    }

    public void event(String eventId, HashMap<String, String> parameters) {
        AnalyticsDispatcher.getInstance().event(ActivityContextHolder.getInstance().getContext(), eventId, parameters);
    }

    /**
     * The numeric arguments are forwarded as given, and no validation happens here.
     */
    public void pay(double cash, double coin, int source) {
        AnalyticsDispatcher.getInstance().pay(cash, coin, source);
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        AnalyticsDispatcher.getInstance().pay(cash, item, amount, price, source);
    }
}
