package deviceid.sdk.client.provider.identifier;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Reads the device's identifiers from the vendor's identifier provider, and keeps them. */
public class IdManager {

    private static IdManager instance;

    private final IdProviderClient client;
    private final Map<Integer, String> values = new HashMap<>();

    private IdManager(Context context) {
        client = new IdProviderClient(context.getApplicationContext());
    }

    public static synchronized IdManager getInstance(Context context) {
        if (instance == null) {
            instance = new IdManager(context);
        }
        return instance;
    }

    /** Whether the device has the identifier service: its provider answers the first query. */
    public boolean isEnabled() {
        return value(0, null) != null;
    }

    public String getVersion() {
        return value(4, null);
    }

    /** An identifier changed: read it again. */
    public void onUrlChanged(int type, String url) {
        values.put(type, client.queryValue(type, url));
    }

    private String value(int type, String path) {
        if (!values.containsKey(type)) {
            values.put(type, client.queryValue(type, path));
        }
        return values.get(type);
    }
}
