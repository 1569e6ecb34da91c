/*
 * Gathers ad click ids from launch parameters into one process-wide map, which
 * AttributionStore.reportEvent copies into its report.
 */
package sdk.analytics.wrapper.device.attribution;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The ad click ids the game was launched with (launch parameters named …clickid or …click_id). */
public class ClickIdStore {

    private static final ClickIdStore INSTANCE = new ClickIdStore();

    public final HashMap<String, String> clickIds = new HashMap<>();

    public static ClickIdStore getInstance() {
        return INSTANCE;
    }

    public void keep(Map<String, String> launchParams) {
        for (Map.Entry<String, String> param : launchParams.entrySet()) {
            // Lowercasing with Locale.ROOT keeps locale rules out of the match, but the original
            // key is stored, so "adClickId" matches and is kept as "adClickId"; a repeated key
            // overwrites the earlier value.
            String name = param.getKey().toLowerCase(Locale.ROOT);
            if (name.endsWith("clickid") || name.endsWith("click_id")) {
                clickIds.put(param.getKey(), param.getValue());
            }
        }
    }
}
