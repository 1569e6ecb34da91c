/*
 * Holds one download's details and serializes them to JSON. The constructor fills key, value,
 * label and hint, and set fills name, download URL, token and slot afterwards. toJson writes all
 * eight fields under decoded names, so slot goes out as 0 until set has been called.
 */
package app.sdk.core.ads;

import app.shared.util.text.codec.StringCodec;
import app.shared.util.text.codec.StringDecoder;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRecord {
    public String key;
    public String value;
    public String label;
    public String hint;
    public int slot;
    public String name;
    public String url;
    public String token;
    /**
     * The name parameter becomes key, not the name field; the name field is filled only by set.
     */
    public DownloadRecord(String name, String value, String label, String hint) {
        key = name;
        this.value = value;
        this.label = label;
        this.hint = hint;
    }
    public String getValue() {
        return value;
    }
    public void set(String name, String download, String token, int slot) {
        this.name = name;
        url = download;
        this.token = token;
        this.slot = slot;
    }

    // Serializes all fields; returns an empty string if any put fails.
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(new byte[]{}, 216), slot);
            obj.put(StringCodec.decode(new byte[]{}, 174), name);
            obj.put(StringCodec.decode(new byte[]{}, 226), url);
            obj.put(StringCodec.decode(new byte[]{}, 17), token);
            obj.put(StringCodec.decode(new byte[]{}, 127), key);
            obj.put(StringDecoder.decode(new byte[]{}, 104), value);
            obj.put(StringCodec.decode(new byte[]{}, 141), label);
            obj.put(StringDecoder.decode(new byte[]{}, 40), hint);
            return obj.toString();
        } catch (JSONException njuex) {
            njuex.printStackTrace();
        }
        return "";

    }
}
