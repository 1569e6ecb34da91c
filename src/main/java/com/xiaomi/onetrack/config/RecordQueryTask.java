/*
 * Looks up one config row by key in the cache database and turns it into a CacheRecord. It runs as
 * a Callable, so call() can be submitted to an executor and hands back the record or null. The
 * cursor is closed on every exit path: after a normal read, after a caught Exception, which yields
 * null, and before any other Throwable is rethrown.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import obfuscation.runtime.core.strings.decoder.StringDecoder;
import obfuscation.runtime.core.strings.decoder.StringDecoder2;

/**
 * 用于查询单条config数据的任务
 */
public class RecordQueryTask implements Callable {

    public final ConfigCache dbHelper;

    public final String key;

    public RecordQueryTask(ConfigCache dbHelper, String key) {
        this.dbHelper = dbHelper;
        this.key = key;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }

    /**
     * Reads only the first matching row, so extra rows for the same key are ignored. Returns null
     * when no row matches or when any Exception occurs during the query or parsing.
     */
    public CacheRecord queryRecord() throws Exception {
        Cursor cursor = null;
        CacheRecord cacheRecord = null;
        try {
            String selection = StringDecoder.decode(new byte[]{}, 50);
            // The key is bound as a selection argument rather than joined into the selection text.
            cursor = ConfigCache.getDbHelper(dbHelper).getWritableDatabase().query(
                    StringDecoder2.decode(new byte[]{}, 172),
                    null,
                    selection,
                    new String[]{key},
                    null,
                    null,
                    null);

            int keyIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 219));
            int valueIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 134));
            int contentIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 235));
            int tsIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 44));
            if (cursor.moveToNext()) {
                cacheRecord = new CacheRecord();
                cacheRecord.key = cursor.getString(keyIndex);
                String params = cursor.getString(valueIndex);
                // An empty or null column leaves params null, and that null is still handed to
                // getLimit below.
                if (!TextUtils.isEmpty(params)) {
                    cacheRecord.params = new JSONObject(params);
                }
                // Runs after params is parsed so the limit reflects the stored JSON. A malformed
                // JSON string throws earlier, and the whole lookup then returns null.
                cacheRecord.parsedValue = ConfigCache.getLimit(cacheRecord.params);
                cacheRecord.payload = cursor.getString(contentIndex);
                cacheRecord.timestamp = cursor.getLong(tsIndex);
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 13), e.getMessage());
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 9));
                }
            }
            return null;
        } catch (Throwable t) {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 52));
                }
            }
            throw t;
        }
        // 关闭失败时，按是否查到记录输出不同日志
        if (null != cursor) {
            try {
                cursor.close();
            } catch (Exception ex) {
                if (cacheRecord != null) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 152));
                } else {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 3));
                }
            }
        }
        return cacheRecord;
    }
}
