/*
 * Deletes the rows matching one key from a table in the database that ConfigCache's helper opens.
 * The key is bound as a selection argument, and any failure is printed rather than thrown to the
 * caller.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import protector.runtime.core.strings.decoding.StringCipher;

public class DeleteTask implements Runnable {
    public final ConfigCache cache;
    public final String key;

    public DeleteTask(ConfigCache configCache, String key) {
        this.cache = configCache;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase writableDatabase = ConfigCache.getDbHelper(this.cache).getWritableDatabase();
            String whereClause = StringCipher.decode(new byte[]{}, 212);
            writableDatabase.delete(StringCipher.decode(new byte[]{}, 208), whereClause, new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
