/*
 * Plain holder for one cached config row, filled field by field by the query task, with a toString
 * that joins every field into one line for logging.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import obfuscation.runtime.core.strings.decoder.StringDecoder;
import obfuscation.runtime.core.strings.decoder.StringDecoder2;

public class CacheRecord {
    public String key;
    /**
     * Derived from params through ConfigCache.getLimit, not read from a column of its own.
     */
    public long parsedValue;
    public long timestamp;
    public String payload;
    public JSONObject params;

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, 94) +
                key + '\'' +
                StringDecoder2.decode(new byte[]{}, 17) + parsedValue +
                StringDecoder.decode(new byte[]{}, 188) + timestamp +
                StringDecoder.decode(new byte[]{}, 135) + payload + '\'' +
                StringDecoder.decode(new byte[]{}, 232) + params + '\'' +
                '}';
    }
}
