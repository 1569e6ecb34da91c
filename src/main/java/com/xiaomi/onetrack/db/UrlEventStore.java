/*
 * Keeps pending events in a local SQLite table and hands them out for upload in batches. Callers
 * post event data, and a PostTask then inserts it row by row on the background handler.
 * queryEvents reads the due rows into an UploadBatch of at most 100 events, judging each row by
 * its retry count and time through isDue. deleteIds and deleteIdsInTransaction delete rows chosen
 * from a list of ids, and removeExpired deletes the rows its selection matches against the retry
 * limit. queryEvents, insert and the delete methods all lock on the shared helper. The single
 * instance is built lazily and takes its context from AppContextHolder, so that holder has to be
 * set first.
 */
package com.xiaomi.onetrack.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.scheduler.UploadBatch;
import com.xiaomi.onetrack.event.Event;
import com.xiaomi.onetrack.thread.BackgroundHandler;
import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.receiver.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a;
import u8975u77d8u6b1au8070u77d8u77d8u77d8.u8975u8070u77d8u8070u8070u6b1a.u8975u8070u77d8u8070u8070u6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.u8975u8070u77d8u8070u8070u6b1a_2;

public class UrlEventStore {
    private static final String LOG_TAG = null;
    private static final String TABLE_NAME = null;
    private static final int MAX_CACHE_BYTES = 200 * 1024;
    /**
     * 最多重传次数
     */
    private static final int MAX_RETRY_LEVEL = 4;
    private static final int RETENTION_DAYS = 7;
    /**
     * 上传事件时，一次上传最多事件数量
     */
    private static final int MAX_QUERY_ROWS = 100;
    private static final int EXPIRE_SECONDS = 300;

    /**
     * Opens the event table and also serves as the lock object, so reads, inserts and deletes from
     * different threads never interleave.
     */
    private final DatabaseHelper helper;
    private static UrlEventStore instance = null;

    /**
     * The context comes from AppContextHolder. The cleaner task is started as soon as the helper
     * exists.
     */
    private UrlEventStore() {
        Context context = AppContextHolder.getContext();
        helper = new DatabaseHelper(context);
        init();
    }

    public void init() {
        // Posts a cleaner task, built with this store, to the background handler.
        BackgroundHandler.post(new ExpiredRecordCleaner(this));
    }

    /**
     * Opens the event database at version 1. onCreate runs one creation statement and onUpgrade
     * does nothing, so raising DATABASE_VERSION would leave an existing table as it is.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_TAG = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_EXTRA = null;
        private static final String DATABASE_NAME = null;
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 82), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 6));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Static accessor for the helper of a given store.
     */
    public static DatabaseHelper getHelper(UrlEventStore eventStore) {
        return eventStore.helper;
    }

    /**
     * Creates the store on first use through initInstance, passing it the held context.
     */
    public static UrlEventStore getInstance() {
        if (instance == null) {
            initInstance(AppContextHolder.getContext());
        }
        return instance;
    }

    public static void initInstance(Context context) {
        // The outer check skips locking once the store exists. The inner check, made under the
        // class lock, keeps two racing threads from building two stores.
        if (instance == null) {
            synchronized (UrlEventStore.class) {
                if (instance == null) {
                    instance = new UrlEventStore();
                }
            }
        }
    }

    /**
     * Returns at once, because the PostTask does the inserts and the upload scheduling on the
     * background handler. A failure to post is logged, not thrown.
     */
    public void post(EventData eventData) {
        try {
            BackgroundHandler.post(new PostTask(this, eventData));
        } catch (Throwable t) {
            Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 182),
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 119)
                    + t.getMessage());
        }
    }

    /**
     * Reads rows in the order the query asks for, keeps only those isDue accepts, and stops after
     * 100 of them. Returns the batch, or null when the query fails.
     */
    public UploadBatch queryEvents() {
        // Holding the helper lock keeps rows from being inserted or deleted while the cursor is
        // read.
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                cursor = db.query(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 24), null, null, null, null, null,
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 0));

                int indexType, indexTag, indexTime, indexRetry;
                indexType = cursor.getColumnIndex(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 144));
                cursor.getColumnIndex(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 151));
                cursor.getColumnIndex(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 93));
                cursor.getColumnIndex(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 10));
                indexTime = cursor.getColumnIndex(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 37));
                indexTag = cursor.getColumnIndex(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 37));
                indexRetry = cursor.getColumnIndex(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 170));

                // Counts events taken, not bytes, and becomes the size field of the returned
                // batch.
                int accumulatedSize = 0;
                long currentTime = System.currentTimeMillis();
                ArrayList<Event> events = new ArrayList<>();

                // Rows that are not yet due are skipped but still scanned, so a batch can be drawn
                // from anywhere in the table.
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(indexRetry);
                    long eventTime = cursor.getLong(indexTime);
                    boolean ready = isDue(currentTime, eventTime, retryCount);

                    if (ready) {
                        int id = cursor.getInt(indexType);
                        String url = cursor.getString(indexTag);
                        Event event = new Event();
                        event.setUrl(url);
                        event.setId(id);
                        event.setTimestamp(eventTime);
                        event.setRetryCount(retryCount);

                        events.add(event);
                        accumulatedSize++;

                        // At 100 events the loop stops with the cursor still on the row just
                        // taken.
                        if (accumulatedSize >= MAX_QUERY_ROWS) {
                            break;
                        }
                    }
                }

                // true when nothing was due or the cursor has been read to its end
                boolean reachedEnd = true;
                if (events.size() > 0) {
                    Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 26),
                            u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 230)
                            + events.size());
                    // isAfterLast is true only when moveToNext ran past the last row. After the
                    // 100-event break the cursor sits on a row, so reachedEnd turns false even if
                    // that row was the last one. With 5 due rows out of 8, the loop runs past the
                    // end and reachedEnd stays true.
                    if (!cursor.isAfterLast()) {
                        reachedEnd = false;
                    } else {
                        Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 128),
                                u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 89));
                    }
                }
                return new UploadBatch(accumulatedSize, events, reachedEnd);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.warn(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 188),
                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 64), e);
                // Empties the whole table, so the oversized row goes with all the others and the
                // next query does not read it again. This call still returns null.
                clearAll();
            } catch (Exception e) {
                Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 133), "", e);
            } finally {
                // Runs on every path, including the normal return, so the cursor is always
                // released.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached only after an exception, so callers get null rather than an empty batch.
            return null;
        }
    }

    /**
     * Deletes the listed ids in one statement and returns the number of rows removed. Returns 0
     * for a null or empty list, or on any exception.
     */
    public int deleteIds(ArrayList<Integer> ids) {
        synchronized (helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // 预估 StringBuilder 的容量
                StringBuilder sb = new StringBuilder((Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16);
                // The selection is built as a leading piece, the first id, each later id after a
                // separator, and then a closing piece. The ids are written into the text itself.
                sb.append(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 203))
                        .append(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 166))
                        .append(ids.get(0));
                for (int i = 1; i < ids.size(); i++) {
                    sb.append(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 82)).append(ids.get(i));
                }
                sb.append(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 71));
                String selection = sb.toString();
                // No selection arguments are passed, because the ids are already in the selection
                // text.
                int rowsAffected = db.delete(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 187), selection, null);

                Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 167),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 5) + rowsAffected);

                // getCount runs a counting query, so it runs only when debug logging is on. It
                // re-enters the helper lock this method already holds, which Java monitors allow.
                if (Logger2.debugEnabled) {
                    Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 70),
                            u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 223) + getCount());
                }
                return rowsAffected;
            } catch (Exception e) {
                Logger2.warn(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 39),
                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 64) + e);
                return 0;
            }
        }
    }

    /**
     * Deletes the rows selected by the retry limit and logs how many were removed.
     */
    public void removeExpired() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                String selection = u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 206);
                // MAX_RETRY_LEVEL (4) is bound as the only selection argument, as the string "4".
                String[] selectionArgs = new String[]{Long.toString(MAX_RETRY_LEVEL)};

                // The query only checks whether any row matches. The delete, with the same
                // selection and arguments, runs only when the count is nonzero, so the deletion
                // log line appears only when rows existed.
                cursor = db.query(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 229), new String[]{}, selection, selectionArgs, null, null,
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 175));
                if (cursor.getCount() != 0) {
                    int rowsDeleted = db.delete(
                            u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 201),
                            selection, // 筛选条件
                            selectionArgs
                    );
                    Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{
                                    73, 85, 85, 73, 90, 119, 108, 103, 70, 72, 115, 74, 82,
                                    67, 86, 76, 75, 107, 48, 111, 87, 103, 61, 61, 10}, 96),
                            u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 202) + rowsDeleted);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 90),
                            u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 150) + getCount());
                }
            } catch (Exception ex) {
                // Every failure is logged at error level. Nothing is thrown to the caller.
                Logger2.error(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 214),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 118) + ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 计算给定时间是否已经达到指定条件。
     *
     * @param currentTime 当前时间，用于与事件时间进行比较。
     * @param eventTime 事件的时间，用于判断是否达到条件。
     * @param retryCount 事件的重试次数，影响达到条件的判断。
     * @return 如果事件达到指定条件，返回 true；否则返回 false。
     */
    public boolean isDue(long currentTime, long eventTime, int retryCount) {
        // A row that has never been retried is always due.
        if (retryCount <= 0) {
            return true;
        } else if (retryCount < MAX_RETRY_LEVEL) {
            // Rows with 1 to 3 retries wait for the interval ReportConfig returns for index
            // retryCount - 1. For retryCount 2, the interval at index 1 must have passed since
            // eventTime.
            int retryTime = ReportConfig.getRetryInterval(retryCount - 1);
            // Math.abs makes an eventTime in the future count the same as one the same distance in
            // the past.
            boolean ready = Math.abs(currentTime - eventTime) >= retryTime;
            return ready;
        }
        // From 4 retries on, a row is never due, so queryEvents never returns it.
        return false;
    }

    /**
     * Deletes every row by passing a null selection. It takes no lock of its own and is called
     * from queryEvents while that method holds the helper lock. Failures only print a stack trace.
     */
    private void clearAll() {
        try {
            helper.getWritableDatabase().delete(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 185), null, null);
            Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 187),
                    u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 22));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the new row id. Returns -1 when the event is invalid, when SQLiteDatabase.insert
     * itself reports failure with -1, or when anything is thrown.
     */
    private long insert(Event event) {
        synchronized (helper) {
            long rowId = -1;
            try {
                // Invalid events return before the database is opened.
                if (event.isValid() == false) {
                    Logger2.info(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 152),
                            u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 204) + event.getEventId());
                    return rowId;
                }
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // Five fields are stored: app id, event name, event id, timestamp and url.
                values.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 246), event.getAppId());
                values.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 11), event.getEventName());
                values.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 79), event.getEventId());
                values.put(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 27), event.getTimestamp());
                values.put(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 136), event.getUrl());
                rowId = db.insert(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 228), null, values);
                Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 247),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 96) + rowId);

                if (Logger2.debugEnabled) {
                    Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 223),
                            u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 63) + getCount());
                }
                return rowId;
            } catch (Throwable t) {
                Logger2.debug(u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 148),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 229) + t.getMessage());
                return -1;
            }
        }
    }

    // Runs one formatted statement per id inside a single transaction
    public void deleteIdsInTransaction(ArrayList<Integer> ids) {
        // Like the other writers, this method holds the helper lock for the whole transaction.
        synchronized (helper) {
            try {
                if (ids != null && ids.size() > 0) {
                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 183);
                    SQLiteDatabase db = null;
                    boolean failed = false;
                    try {
                        try {
                            db = helper.getWritableDatabase();
                            // All per-id statements share one transaction, so either all of them
                            // take effect or none does.
                            db.beginTransaction();
                            for (Integer id : ids) {
                                int intValue = id;
                                // Each statement is built with String.format from a format piece,
                                // four text pieces and the id, and each id gets its own execSQL.
                                db.execSQL(String.format(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 164),
                                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 99),
                                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 60),
                                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 22),
                                        u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 115),
                                        intValue)
                                );
                            }
                            // Reached only when every statement ran. Without this call,
                            // endTransaction rolls all of them back.
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            Logger2.warn(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 176),
                                    u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 228) + e.getMessage());
                            // The exception is logged and marked as failed, and control falls
                            // through to the endTransaction below, which then rolls back.
                            failed = true;
                        }
                    } catch (Throwable t) {
                        // Only throwables that are not Exceptions land here. The transaction is
                        // ended and the database closed before rethrowing, and the outermost catch
                        // then logs the throwable.
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception e2) {
                                Logger2.warn(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 144),
                                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 177) + e2.getMessage());
                            }
                        }
                        throw t;
                    }
                    // Closing the database means the helper's next getWritableDatabase call has to
                    // reopen it.
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e2) {
                            // The failed flag only chooses which warning is logged when ending or
                            // closing the transaction throws.
                            if (failed) {
                                Logger2.warn(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{
                                                -63, -91, -24, -121, -23, -128, -12, -101,
                                                -23, -92, -59, -85, -54, -83, -56, -70}, 128),
                                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 80) + e2.getMessage());
                            } else {
                                Logger2.warn(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{
                                                23, 115, 62, 81, 63, 86, 34, 77,
                                                63, 114, 19, 125, 28, 123, 30, 108}, 86),
                                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 171) + e2.getMessage());
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                Logger2.debug(u8975u8070u77d8u8070u8070u6b1a_2.欚欚矘聰聰欚欚欚欚(new byte[]{}, 57),
                        u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 201) + t.getMessage());
            }
        }
    }

    /**
     * Static route to the private insert, used by PostTask.
     */
    public static long insertEvent(UrlEventStore eventStore, Event event) {
        return eventStore.insert(event);
    }

    /**
     * Counts all rows with DatabaseUtils.queryNumEntries. It takes no lock of its own, so a caller
     * outside the store can count while another thread changes rows.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(),
                u6b1au6b1au77d8u8070u8070u6b1au6b1au6b1au6b1a.欚欚矘聰聰欚欚欚欚(new byte[]{}, 8));
    }
}
