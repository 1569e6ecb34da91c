/*
 * Keeps configuration records in a process-wide in-memory map backed by a SQLite database, and
 * does all database work through tasks posted to BackgroundHandler. Reads go through getEntry or
 * findItem, which reload a record via loadEntry when it is missing from the map or its dirty flag
 * is set. loadEntry waits up to five seconds for a query task. insertEntries upserts rows in one
 * transaction and sets each written key's dirty flag, so the next read refreshes that key from the
 * database. Typed getters search a JSON array inside a record's params for an item by code, and
 * fall back to a caller default on any miss or error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.cache.BackgroundHandler;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.codec.runtime.decoder.StringDecoder;
import guard.strings.codec.runtime.decoder.StringDecoder2;

public class ConfigCache {
    private static final String NO_TAG = null;
    /**
     * Serves as the upper bound and fallback for readLimit, and as the value getCounter returns
     * when no record can be loaded.
     */
    private static final int DEFAULT_LIMIT = 100;

    /**
     * Built once in the private constructor from the context held by AppContextHolder, and handed
     * to other classes through getDbHelper.
     */
    private DatabaseHelper dbHelper;
    // 内存缓存
    private ConcurrentHashMap<String, CacheRecord> entries = new ConcurrentHashMap<>();
    // 是否脏标记
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private ConfigCache() {
        Context context = AppContextHolder.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Static bridge that lets code outside this class reach the helper without a public field.
     */
    public static DatabaseHelper getDbHelper(ConfigCache cache) {
        return cache.dbHelper;
    }

    /**
     * Static bridge to the private insertEntries; the raw List is passed through unchanged and
     * must hold CacheRecord elements, or the loop's cast fails.
     */
    public static void writeEntries(ConfigCache cache, List list) {
        cache.insertEntries(list);
    }

    public static ConfigCache getInstance(){
        return InstanceHolder.get();
    }

    public void saveEntries(final List<CacheRecord> caches) {
        // Returns at once without waiting, so a read right after this call may still see the old
        // record.
        BackgroundHandler.post(new SaveTask(this, caches));
    }

    public void deleteEntry(String cacheKey) {
        DeleteTask deleteTask = new DeleteTask(this, cacheKey);
        // A null result is passed because only completion matters; get() below blocks the caller
        // until the background delete has run.
        FutureTask<String> futureTask = new FutureTask<String>(deleteTask, null);
        BackgroundHandler.post(futureTask);
        try {
            futureTask.get();
            // The memory entry is dropped only after the task completes; if get() throws, the
            // stale entry stays in the map.
            entries.remove(cacheKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定Item的boolean值
     */
    public boolean getBoolean(String cacheKey, String itemKey, String field, boolean defVal) {
        try {
            JSONObject item = findItem(cacheKey, itemKey);
            if (item == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 251));
                return defVal;
            }

            // JSONObject.getBoolean throws when the field is missing or not boolean-like; the
            // catch below turns that into defVal.
            return item.getBoolean(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 223) + e.toString());
        }
        return defVal;
    }

    /**
     * Reads a flag straight from the record's params rather than from an item, and gives false
     * when the record, its params or the field is absent.
     */
    public boolean getBoolean(String cacheKey, String field) {
        try {
            CacheRecord record = this.getEntry(cacheKey);
            // has() is checked first so a missing field is told apart from a stored false; both
            // still end up returning false.
            if (record != null && record.params != null && record.params.has(field)) {
                return record.params.optBoolean(field);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 78) + e.toString());
        }
        return false;
    }

    /**
     * 返回记录的文本信息
     */
    public String getText(String cacheKey) {
        CacheRecord record = getEntry(cacheKey);
        // An empty string stands for a missing record, so callers cannot tell "absent" from "empty
        // payload" by this value alone.
        return record != null ? record.payload : "";
    }

    /**
     * 返回字符串参数信息
     */
    public String getString(String cacheKey) {
        CacheRecord record = getEntry(cacheKey);
        return (record != null && record.params != null) ? record.params.optString(StringDecoder2.decode(new byte[]{}, 135)) : "";
    }

    /**
     * 获取指定Item的字符串值
     */
    public String getStringOr(String cacheKey, String itemKey, String field, String defVal) {
        try {
            JSONObject item = findItem(cacheKey, itemKey);
            if (item == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 38));
                return defVal;
            }
            // getString coerces non-string values to text but throws on a missing field, which the
            // catch maps to defVal.
            return item.getString(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 64) + e.toString());
        }
        return defVal;
    }

    /**
     * 返回整型数值信息
     */
    public int getInt(String cacheKey) {
        CacheRecord record = getEntry(cacheKey);
        // optInt gives 0 when the field is absent or not numeric, the same as the value for a
        // missing record.
        return (record != null && record.params != null) ? record.params.optInt(StringDecoder2.decode(new byte[]{}, 150)) : 0;
    }

    /**
     * 获取指定Item的整型值
     */
    public int getIntOr(String cacheKey, String itemKey, String field, int defVal) {
        try {
            JSONObject item = findItem(cacheKey, itemKey);
            if (item == null) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 109));
                return defVal;
            }
            // getInt accepts numeric strings such as "12" but throws on "abc" or a missing field,
            // which returns defVal.
            return item.getInt(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 30), StringDecoder2.decode(new byte[]{}, 222) + e.toString());
        }
        return defVal;
    }

    /**
     * 获取指定Item的Long值
     */
    public long getLongOr(String cacheKey, String itemKey, String field, long defVal) {
        try {
            JSONObject item = findItem(cacheKey, itemKey);
            if (item == null) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 174));
                return defVal;
            }

            return item.getLong(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 221) + e.toString());
        }
        return defVal;
    }

    /**
     * Same lookup as getLongOr, with getDouble parsing the field; any miss or parse failure yields
     * defVal.
     */
    public double getDoubleOr(String cacheKey, String itemKey, String field, double defVal) {
        try {
            JSONObject item = findItem(cacheKey, itemKey);
            if (item == null) {
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 11));
                return defVal;
            }
            return item.getDouble(field);
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 215) + e.toString());
        }
        return defVal;
    }

    public CacheRecord getEntry(String cacheKey) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 197) + cacheKey);
        // Null and empty keys are rejected before any map access, since ConcurrentHashMap throws
        // on a null key.
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 158) + dirtyFlags
                + StringDecoder.decode(new byte[]{}, 167) + String.valueOf(entries.get(cacheKey)));
        try {
            // The dirty flag is read only after containsKey, and ConcurrentHashMap never stores
            // null values, so unboxing cannot fail. A dirty or missing key triggers a blocking
            // reload.
            if (entries.get(cacheKey) == null || (dirtyFlags.containsKey(cacheKey) && dirtyFlags.get(cacheKey))) {
                this.loadEntry(cacheKey);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 10) + e.getMessage());
        }

        // Read again after the reload, so a failed or timed-out load returns whatever was cached
        // before, or null.
        return entries.get(cacheKey);
    }

    /**
     * Returns the first element of the params array whose code field equals itemKey, or null when
     * either key is empty, the record is missing, or the array is absent.
     */
    private JSONObject findItem(String cacheKey, String itemKey) {
        if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(itemKey)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            if (entries.get(cacheKey) == null || (dirtyFlags.containsKey(cacheKey) && dirtyFlags.get(cacheKey))) {
                this.loadEntry(cacheKey);
            }

            CacheRecord record = entries.get(cacheKey);
            if (record != null && record.params != null) {
                JSONArray array = record.params.optJSONArray(StringDecoder2.decode(new byte[]{}, 203));
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws if an element is not an object; the catch then
                        // stops the scan and null is returned even if a later element would have
                        // matched.
                        JSONObject item = array.getJSONObject(i);
                        String code = item.optString(StringDecoder2.decode(new byte[]{}, 149));
                        if (TextUtils.equals(itemKey, code)) {
                            if (Logger2.debugEnabled) {
                                Logger2.debug(StringDecoder2.decode(new byte[]{}, 50),
                                        StringDecoder2.decode(new byte[]{}, 29) + (item != null ? item.toString() : ""));
                            }
                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder2.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 220) + e.toString());
        }
        return jsonObject;
    }

    /**
     * Clamps the configured limit to the range 0..100: 40 stays 40, while 250 or -5 become 100. A
     * null params makes optInt throw, and the catch keeps 100.
     */
    private static int readLimit(JSONObject params) {
        int limit = DEFAULT_LIMIT;
        try {
            limit = params.optInt(StringDecoder.decode(new byte[]{}, 53), DEFAULT_LIMIT);
            if (limit < 0 || limit > DEFAULT_LIMIT) {
                limit = DEFAULT_LIMIT;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 27) + e.getMessage());
        }
        return limit;
    }

    public static int getLimit(JSONObject params) {
        return readLimit(params);
    }

    public long getCounter(String name, String fieldName) {
        if (TextUtils.isEmpty(name)) {
            return DEFAULT_LIMIT;
        }
        try {
            // Unlike getEntry, only a missing record is loaded here; the dirty check still happens
            // inside getIntOr through findItem.
            if (entries.get(name) == null) {
                this.loadEntry(name);
            }
            if (entries.get(name) != null) {
                // -1 is the sentinel default, so an item field that really holds -1 is handled the
                // same as a missing item.
                int value = this.getIntOr(name, fieldName, StringDecoder2.decode(new byte[]{}, 217), -1);
                // 未找到指定Item时使用记录自身的默认值
                if (value == -1) {
                    CacheRecord record = entries.get(name);
                    if (record != null) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 199),
                                StringDecoder.decode(new byte[]{}, 210) + record.parsedValue);
                        // E.g. with no matching item and parsedValue 30, the counter is 30; an
                        // item field of 7 would return 7 instead.
                        return record.parsedValue;
                    }
                }
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 167) + value);
                return value;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 157) + e.toString());
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 2));
        // Reached for an empty name, a record that still cannot be loaded, or an exception.
        return DEFAULT_LIMIT;
    }

    public void loadEntry(String cacheKey) {
        RecordQueryTask queryTask = new RecordQueryTask(this, cacheKey);
        FutureTask<CacheRecord> futureTask = new FutureTask<>(queryTask);
        BackgroundHandler.post(futureTask);
        try {
            // Waits at most five seconds; on a timeout the task may still finish later, but its
            // result is dropped because only this call puts it in the map.
            CacheRecord result = futureTask.get(5, TimeUnit.SECONDS);
            // A null result leaves both the map entry and the dirty flag as they were, so the next
            // read tries to load again.
            if (result != null) {
                entries.put(cacheKey, result);
                dirtyFlags.put(cacheKey, false);
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 146) + cacheKey
                            + StringDecoder2.decode(new byte[]{}, 44) + result.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 211) + e.toString());
        }
    }

    /**
     * The parameter shadows the field of the same name, so the loop walks the given list, not the
     * in-memory map.
     */
    private void insertEntries(List<CacheRecord> entries) {
        SQLiteDatabase db = null;
        // 是否出现异常，结束事务时据此选择日志
        boolean failed = false;
        try {
            try {
                db = this.dbHelper.getWritableDatabase();
                db.beginTransaction();
                String params = StringDecoder.decode(new byte[]{}, 39);
                // Each record is upserted: a row count above zero for the key selects update,
                // otherwise insert, with params and payload columns written only when non-null.
                for (CacheRecord cache : entries) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder2.decode(new byte[]{}, 79), cache.key);
                    values.put(StringDecoder2.decode(new byte[]{}, 184), cache.timestamp);
                    if (cache.params != null) {
                        values.put(StringDecoder.decode(new byte[]{}, 0), cache.params.toString());
                    }
                    if (cache.payload != null) {
                        values.put(StringDecoder.decode(new byte[]{}, 12), cache.payload);
                    }

                    if (DatabaseUtils.queryNumEntries(db, StringDecoder2.decode(new byte[]{}, 89), params, new String[]{cache.key}) > 0) {
                        int updated = db.update(StringDecoder2.decode(new byte[]{}, 5), values, params, new String[]{cache.key});
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 222) + updated);
                    } else {
                        long id = db.insert(StringDecoder2.decode(new byte[]{}, 46), null, values);
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 71) + id);
                    }

                    // 变更【脏标记】
                    dirtyFlags.put(cache.key, true);
                }

                // Reached only when every record was written; without it endTransaction rolls the
                // whole batch back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Dirty flags already set for earlier records stay set even though their rows are
                // rolled back, so those keys are simply reloaded on the next read.
                failed = true;
                Logger2.error(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 21), e);
            }
        } catch (Throwable t) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 72) + e);
                }
            }
            throw t;
        }
        // Normal exit path: endTransaction commits if the success mark was set and rolls back
        // otherwise; failed only picks which log message is written.
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                if (failed) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 40) + e);
                } else {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 221) + e);
                }
            }
        }
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the single
     * instance is created lazily and without explicit locking.
     */
    private static class InstanceHolder {
        private static final ConfigCache instance = new ConfigCache();

        public static ConfigCache get () {
            return instance;
        }
    }
}
