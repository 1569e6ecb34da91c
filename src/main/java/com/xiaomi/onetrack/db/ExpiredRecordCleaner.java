/*
 * Deletes stored records older than a cutoff set at midnight seven days before the current day. It
 * runs as a Runnable while holding a lock on the store's database helper. It first queries for
 * matching rows and deletes them only if any exist. With debug logging on, it then logs the
 * remaining count. Any failure is logged and swallowed, and the cursor is always closed.
 */
package com.xiaomi.onetrack.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

/**
 * Clean up the expired records in database.
 */
public class ExpiredRecordCleaner implements Runnable {
    public final UrlEventStore store;

    public ExpiredRecordCleaner(UrlEventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        // Locks the helper object returned by UrlEventStore.getHelper(store). Code that locks the
        // same object cannot run against the database at the same time.
        synchronized (UrlEventStore.getHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = UrlEventStore.getHelper(store).getWritableDatabase();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The lenient Calendar normalizes an out-of-range day. For example, day 3 minus 7
                // gives -4, which rolls back into late December of the previous year. Run at 15:30
                // on day 100, the cutoff becomes 00:00:00 on day 93; MILLISECOND is not reset.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long expireTime = calendar.getTimeInMillis();
                String selection = u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 87);
                String[] selectionArgs = {Long.toString(expireTime)};

                //一周以前的数据在这里会被统一清除
                cursor = db.query(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 151),
                        new String[]{}, selection, selectionArgs, null, null,
                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 174));
                // The query and the delete use the same selection and arguments, so the delete
                // runs only when the query found rows it would remove.
                if (cursor.getCount() != 0) {
                    int ret = db.delete(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 83), selection, selectionArgs);
                    Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 179),
                            u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 160) + ret);
                }
                // store.getCount() is called only when debug logging is enabled, so it costs
                // nothing otherwise.
                if (Logger2.debugEnabled) {
                    Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 156),
                            u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 13) + store.getCount());
                }
            } catch (Exception e) {
                // Catching Exception lets run() end normally on any database error instead of
                // propagating to the thread that runs it.
                Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 136),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 86) + e);
            } finally {
                // The cursor stays null if getWritableDatabase or the query threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
