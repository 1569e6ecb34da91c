/*
 * Deletes database rows older than a cutoff at midnight seven days ago while holding the lock on
 * the owner's database helper. It first queries for matching rows and deletes with the same where
 * clause and arguments only if any match. It then counts the remaining records and passes whether
 * none remain to ReportConfig.setEnabled. Errors are logged as warnings, and the cursor is closed
 * in finally.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import guard.runtime.text.secure.strings.BaseActivity;
import guard.runtime.text.secure.strings.StringDecoder;

/**
 * 清理任务，主要用来去除，存在数据库中失效时间过长的数据
 */
public class OldRecordCleaner implements Runnable {

    public final EventStore owner;

    public OldRecordCleaner(EventStore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Other code that locks the same helper object waits until the query, delete and count are
        // done.
        synchronized (EventStore.getHelper(owner)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getHelper(owner).getWritableDatabase();
                Calendar outdatedLine = Calendar.getInstance();
                outdatedLine.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going below day 1 rolls into the previous
                // year. For example, at 3 January 15:20 the day 3 minus 7 gives -4, normalised to
                // 27 December. With the next three lines, 10 March 15:20:30 becomes 3 March
                // 00:00:00.
                outdatedLine.set(Calendar.DAY_OF_YEAR, outdatedLine.get(Calendar.DAY_OF_YEAR) - 7);//1 week
                outdatedLine.set(Calendar.HOUR_OF_DAY, 0);
                outdatedLine.set(Calendar.MINUTE, 0);
                outdatedLine.set(Calendar.SECOND, 0);
                long timeLine = outdatedLine.getTimeInMillis();
                String where = StringDecoder.decode(new byte[]{}, 82);
                // The cutoff millisecond value is bound as a string argument, not concatenated
                // into the where clause.
                String[] whereArgs = new String[]{Long.toString(timeLine)};
                String orderBy = StringDecoder.decode(new byte[]{}, 83);
                // This cursor is used only for its row count, which decides whether to run the
                // delete.
                cursor = db.query(StringDecoder.decode(new byte[]{}, 24), new String[]{}, where, whereArgs, null, null, orderBy);
                if (cursor.getCount() != 0) {
                    int delCount = db.delete(BaseActivity.decode(new byte[]{}, 231), where, whereArgs);
                    Logger2.log(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 234) + delCount);
                }
                // The count runs through EventStore.getInstance(), not owner, while the helper
                // lock is still held.
                long leftCount = EventStore.getInstance().count();
                // 表中没有剩余记录时传入 true
                ReportConfig.setEnabled(leftCount == 0);
                Logger2.log(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{},
                        174) + leftCount);
            } catch (Exception e) {
                // An exception before setEnabled leaves ReportConfig unchanged for this run.
                Logger2.logWarning(BaseActivity.decode(new byte[]{}, 131), BaseActivity.decode(new byte[]{}, 8) + e);
            } finally {
                // The cursor stays null if getWritableDatabase or the query threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

    }
}
