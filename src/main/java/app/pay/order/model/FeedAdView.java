/*
 * Holds a set of parameters as public fields. An object is built either empty or from a string
 * map: recognised keys are routed to typed setters and all other keys land in extras. toParamMap
 * goes the other way, reading values through getters into a fresh map keyed by decoder calls and
 * then layering the extras on top. applyLoader overwrites limit and resultCode from a
 * PaymentPlugin, which changes what toParamMap later emits for the getters that read those fields.
 */
package app.pay.order.model;

import app.util.common.text.codec.StringDecoder;
import app.util.common.text.codec.TextDecoder;
import com.jy.ads.PaymentPlugin;

import java.util.HashMap;
import java.util.Map;

public class FeedAdView {
    /**
     * Field initialisers run before either constructor body, so mode, limit, resultCode, status
     * and level keep these defaults unless a setter or applyLoader changes them. The level default
     * of -4 lies outside the -1 to -3 range that setLevel maps to a name.
     */
    public int mode = 1;
    public int limit = 0;
    public int resultCode = -1;
    public String title;
    public String subtitle;
    public int priority;
    public float opacity;
    public float scale;
    public String summary;
    public int offset;
    public String description;
    public String iconPath;
    public String name;
    public String label;
    public int status = -1;
    public int level = -4;
    public HashMap<String, String> extras = new HashMap<String, String>();
    /** The payment's result text, where it was made, and its flag. */
    public String message = "";
    public String source = "";
    public int flag;

    /**
     * Sets every string field except message and source (already empty from their initialisers) to
     * the empty string, so their getters return non-null until a setter stores null. Starts scale
     * at 1 and leaves the other numbers at 0.
     */
    public FeedAdView() {
        title = "";
        subtitle = "";
        description = "";
        name = "";
        label = "";
        summary = "";
        iconPath = "";
        priority = 0;
        opacity = 0;
        scale = 1;
        offset = 0;
    }

    /**
     * Applies the same defaults as the no-argument constructor, then overrides them from map. A
     * null map fails on entrySet, and a numeric key whose value does not parse throws
     * NumberFormatException, which aborts construction. HashMap iteration order is unspecified, so
     * if map carries both the name key and a level of -1, -2 or -3, whichever entry is applied
     * last decides name.
     */
    public FeedAdView(HashMap<String, String> map) {
        title = "";
        subtitle = "";
        description = "";
        name = "";
        label = "";
        summary = "";
        iconPath = "";
        priority = 0;
        opacity = 0;
        scale = 1;
        offset = 0;

        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            // Entries with a null key or value are dropped without reaching any setter or extras.
            if (k == null || v == null)
                continue;

            // Known keys go to their setters, every other key is kept as an extra
            if (k.equals(StringDecoder.decode(new byte[]{}, 155)))
                setDescription(v);
            else if (k.equals(StringDecoder.decode(new byte[]{}, 13)))
                setLabel(v);
            else if (k.equals(TextDecoder.decode(new byte[]{}, 217)))
                setName(v);
            else if (k.equals(TextDecoder.decode(new byte[]{}, 74)))
                setLevel(Integer.parseInt(v));
            else if (k.equals(StringDecoder.decode(new byte[]{}, 246)))
                setTitle(v);
            else if (k.equals(StringDecoder.decode(new byte[]{}, 222)))
                setSubtitle(v);
            else if (k.equals(TextDecoder.decode(new byte[]{}, 71)))
                setLimit(Integer.parseInt(v));
            else if (k.equals(TextDecoder.decode(new byte[]{}, 166)))
                setPriority(Integer.parseInt(v));
            else if (k.equals(TextDecoder.decode(new byte[]{}, 100)))
                setOpacity(Float.parseFloat(v));
            else if (k.equals(StringDecoder.decode(new byte[]{}, 75)))
                setIconPath(v);
            else if (k.equals(TextDecoder.decode(new byte[]{}, 227)))
                setStatus(Integer.parseInt(v));
            else if (k.equals(StringDecoder.decode(new byte[]{}, 224)))
                setScale(Float.parseFloat(v));
            else if (k.equals(StringDecoder.decode(new byte[]{}, 216)))
                setSummary(v);
            else if (k.equals(StringDecoder.decode(new byte[]{}, 122)))
                setOffset(Integer.parseInt(v));
            else if (k.equals(StringDecoder.decode(new byte[]{}, 239)))
                setMode(Integer.parseInt(v));
            else
                putExtra(k, v);
        }
    }

    /**
     * The map is an anonymous HashMap subclass whose initializer block runs the puts. Each value
     * comes from a getter, so the field stored is whatever that getter reads; for example,
     * getScale() yields limit and getLevel() yields title. Getters without a null guard behind
     * them, such as subtitle, title, description and iconPath, can put null values into the
     * result.
     */
    public static HashMap<String, String> toParamMap(FeedAdView payParams) {
        HashMap<String, String> map;
        map = new HashMap<String, String>() {{
            put(TextDecoder.decode(new byte[]{}, 111),
                    String.valueOf(payParams.getMode()));
            put(StringDecoder.decode(new byte[]{}, 122),
                    String.valueOf(payParams.getScale()));
            put(StringDecoder.decode(new byte[]{}, 13),
                    String.valueOf(payParams.getResultCode()));
            put(TextDecoder.decode(new byte[]{}, 163),
                    String.valueOf(payParams.getStatusCode()));
            put(TextDecoder.decode(new byte[]{}, 179),
                    String.valueOf(payParams.getRequestCount()));
            put(StringDecoder.decode(new byte[]{}, 136),
                    String.valueOf(payParams.getLevel()));
            put(StringDecoder.decode(new byte[]{}, 76),
                    payParams.getSubtitle());
            put(TextDecoder.decode(new byte[]{}, 87),
                    String.valueOf(payParams.getPriority()));
            put(StringDecoder.decode(new byte[]{}, 153),
                    payParams.getLabel());
            put(StringDecoder.decode(new byte[]{}, 104),
                    String.valueOf(payParams.getName()));
            put(TextDecoder.decode(new byte[]{}, 199),
                    payParams.getSummaryDescriptionUnused());
            put(StringDecoder.decode(new byte[]{}, 190),
                    String.valueOf(payParams.getStatus()));
            put(TextDecoder.decode(new byte[]{}, 181),
                    String.valueOf(payParams.getOffset()));
            put(StringDecoder.decode(new byte[]{}, 105),
                    String.valueOf(payParams.getScaleFactor()));
            put(TextDecoder.decode(new byte[]{}, 8),
                    payParams.getIconPath());
            put(TextDecoder.decode(new byte[]{}, 94),
                    payParams.getLimit());
        }};

        // Extras are put after the fixed entries, so an extra whose key equals one of the decoded
        // keys replaces that entry. Null or empty keys and null values are skipped.
        for (Object o : payParams.getTitle().entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String k = (String) entry.getKey();
            String v = (String) entry.getValue();
            if (k != null && !k.equals("") && v != null)
                map.put(k, v);
        }

        return map;
    }

    /**
     * Overwrites limit with the plugin's pay type and resultCode with its priority. Calling this
     * after the map constructor discards any limit parsed from the map.
     */
    public void applyLoader(PaymentPlugin loader) {
        limit = loader.getPayType();
        resultCode = loader.getPriority();
    }

    public String getName() {
        return name;
    }

    public void setSummary(String summary) {
        // Null becomes the empty string, so summary stays non-null when toParamMap reads it.
        this.summary = summary == null ? "" : summary;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLabel(String label) {
        // Null becomes the empty string, so the label value handed to toParamMap is never null
        // from this setter.
        this.label = label == null ? "" : label;
    }

    /**
     * Reads offset. toParamMap uses this value and also getOffset, which reads opacity instead.
     */
    public int getRequestCount() {
        return offset;
    }

    /**
     * Returns the extras field itself, so puts made through the returned map change this object.
     */
    public HashMap<String, String> getTitle() {
        return extras;
    }

    public String getLevel() {
        return title;
    }

    /**
     * Besides storing level, the values -1, -2 and -3 each replace name with a decoded string. Any
     * other value, including the default -4, leaves name as it is.
     */
    public void setLevel(int level) {
        this.level = level;
        if (level == -1)
            name = StringDecoder.decode(new byte[]{}, 70);
        else if (level == -2)
            name = StringDecoder.decode(new byte[]{}, 103);
        else if (level == -3)
            name = StringDecoder.decode(new byte[]{}, 23);
    }

    public String getSummaryDescriptionUnused() {
        return summary;
    }

    /**
     * Stores the pair without any check, so a later put with the same key replaces the earlier
     * value.
     */
    public void putExtra(String k, String v) {
        extras.put(k, v);
    }

    public int getMode() {
        return mode;
    }

    /**
     * @param title 标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Returns limit; the scale field is read by getScaleFactor.
     */
    public int getScale() {
        return limit;
    }

    /**
     * Returns the level field, as stored by setLevel or left at its default of -4.
     */
    public int getPriority() {
        return level;
    }

    public float getOffset() {
        return opacity;
    }

    public float getScaleFactor() {
        return scale;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Returns priority; the status field is read by getStatusCode and getPriorityValue.
     */
    public int getStatus() {
        return priority;
    }

    public String getLabel() {
        return label;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public void setName(String name) {
        // Null becomes the empty string, though setLevel can still replace name afterwards.
        this.name = name == null ? "" : name;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * Returns description, which toParamMap stores directly without String.valueOf.
     */
    public String getLimit() {
        return description;
    }

    public int getStatusCode() {
        return status;
    }

    /** The payment's status: 0 paid. */
    public int getPriorityValue() {
        return status;
    }

    /** The order's trade id. */
    public String getOrderId() {
        // Same value as getSubtitle.
        return subtitle;
    }

    /**
     * message, source and flag are set only through these setters; neither constructor nor
     * toParamMap reads them.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconPath() {
        return iconPath;
    }
}
