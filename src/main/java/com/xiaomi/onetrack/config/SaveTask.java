/*
 * Passes a list of items to ConfigCache.writeEntries for the given cache, logging the list first
 * when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import protector.runtime.core.strings.decoding.StringDecoder;

public class SaveTask implements Runnable {
    public final ConfigCache cache;
    public final List items;

    public SaveTask(ConfigCache configCache, List arrayList) {
        this.cache = configCache;
        this.items = arrayList;
    }

    @Override
    public void run() {
        // The check skips building the concatenated log string when debug logging is off.
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 13) + this.items);
        }
        ConfigCache.writeEntries(this.cache, this.items);
    }
}
