/*
 * Holds one configuration item (key, value, priority, tag and enabled flag), assembled through the
 * nested CachedPage builder. Chained setters on CachedPage fill its fields, and build hands the
 * builder to the ConfigEntry constructor, which copies each field through CachedPage's static
 * accessors. After building, setters exist only for value and tag, though every field is public.
 */
package app.monitor.signing.model;

import app.util.strings.cipher.impl.StringCipher;
import app.util.strings.cipher.impl.StringCipher2;

public class ConfigEntry {
    
    public String key;
    
    public String value;
    
    public int priority = -1;
    
    public String tag;
    
    public boolean enabled = false;
    
    /**
     * Takes a snapshot, so changing the builder after build does not alter this entry.
     */
    public ConfigEntry(CachedPage param) {
        priority = CachedPage.priorityOf(param);
        key = CachedPage.keyOf(param);
        enabled = CachedPage.enabledOf(param);
        value = CachedPage.valueOf(param);
        tag = CachedPage.tagOf(param);
    }
    
    public static class CachedPage {
        
        /**
         * When setPriority or setEnabled is never called, the built entry receives -1 and false.
         */
        public int priority = -1;
        
        public String key;
        
        public String value;
        
        /**
         * No builder setter writes tag, so it stays null unless this public field is assigned
         * directly.
         */
        public String tag;
        
        public boolean enabled = false;
        
        public static int priorityOf(CachedPage param) {
            return param.priority;
        }
        
        public static String keyOf(CachedPage param) {
            return param.key;
        }
        
        public static String valueOf(CachedPage param) {
            return param.value;
        }
        
        public static boolean enabledOf(CachedPage param) {
            return param.enabled;
        }

        public static String tagOf(CachedPage param) {
            return param.tag;
        }

        public CachedPage setPriority(int param) {
            priority = param;
            return this;
        }
        
        public CachedPage setKey(String param) {
            key = param;
            return this;
        }
        
        public CachedPage setValue(String param) {
            value = param;
            return this;
        }
        
        public CachedPage setEnabled(boolean param) {
            enabled = param;
            return this;
        }
        
        public ConfigEntry build() {
            return new ConfigEntry(this);
        }
    }
    
    public int getPriority() {
        return priority;
    }
    
    public String getKey() {
        return key;
    }
    
    public String getValue() {
        return value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setValue(String mValue) {
        value = mValue;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Joins labelled fields into one line. The labels come from the cipher decoders, key,
        // value and tag are wrapped in single quotes, and a closing brace ends the text.
        result.append(StringCipher2.decode(new byte[]{}, 238)).append(priority).append(StringCipher.decode(new byte[]{}, 144)).append(key).append("'").append(StringCipher.decode(new byte[]{}, 92)).append(enabled).append(StringCipher2.decode(new byte[]{}, 88)).append(value).append("'").append(StringCipher2.decode(new byte[]{}, 189)).append(tag).append("'}");
        return result.toString();
    }
}
