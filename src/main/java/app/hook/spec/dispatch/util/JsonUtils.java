/*
 * Reads an int or string from a JSONObject, returning the caller's default when the key is missing
 * or its value will not convert; conversion failures are printed rather than thrown.
 */
package app.hook.spec.dispatch.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static int getIntOrDefault(JSONObject jsonObject, String key, int i) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getInt(key);
            } catch (JSONException exception) {
                // A key that is present but holds an unconvertible value ends up here, then falls
                // through to the default.
                exception.printStackTrace();
            }
        }
        return i;
    }

    public static String getStringOrDefault(JSONObject jsonObject, String key, String str) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        return str;
    }
}
