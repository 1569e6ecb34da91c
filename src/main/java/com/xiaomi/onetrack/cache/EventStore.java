/*
 * Persists analytics events in one shared SQLite store, with each event's extras encrypted through
 * AesUtil, and pages them back out for upload. Writes come in through addEvent, which posts to
 * BackgroundHandler, or through insertEvent, which calls writeEvent directly; writeEvent
 * validates, encrypts and inserts under a lock on the shared DbHelper. queryEvents reads rows in a
 * fixed order and decrypts each into a JSON array until a size budget is reached, then reports
 * whether more rows remain. deleteEvents removes the sent ids and enables ReportConfig only when
 * the table is empty.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.receiver.AppContextHolder;
import com.xiaomi.onetrack.receiver.EventData;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.Base64Codec;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.runtime.core.strings.decoder.StringDecoder;
import protect.runtime.core.strings.decoder.StringDecoder2;

public class EventStore {
    private static final boolean DEBUG = false;

    private static final int MAX_BLOB_SIZE = 200 * 1024;// 单条记录大小限制(byte)
    private static final int MAX_BATCH_SIZE = 300 * 1024;// 一次查询的数据量限制(byte)
    private static final int MAX_RECORDS = 300;
    private static final int EXPIRE_DAYS = 7;
    /**
     * Created by init and returned by getInstance.
     */
    private static EventStore sInstance;

    /**
     * One shared receiver object, which init registers with the given context every time init
     * runs.
     */
    private static BroadcastReceiver mReceiver = new UploadTriggerReceiver();

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 4);
    private static final String TABLE_NAME = StringDecoder.decode(new byte[]{}, 137);

    private DbHelper mHelper;

    /**
     * Private, so instances come only from init, and each created instance posts its own cleanup
     * task.
     */
    private EventStore() {
        Context context = AppContextHolder.getContext();
        mHelper = new DbHelper(context);
        startTask();
    }

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder2.decode(new byte[]{}, 244));
        filter.addAction(StringDecoder2.decode(new byte[]{}, 17));

        context.registerReceiver(mReceiver, filter);
    }

    /**
     * Called only when a row too large to read breaks queryEvents; it removes every row, and a
     * failure is printed rather than thrown.
     */
    private void deleteAll() {
        try {
            SQLiteDatabase database = mHelper.getWritableDatabase();
            database.delete(StringDecoder2.decode(new byte[]{}, 246), null, null);
            Logger2.i(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 94));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 数据库中的记录数
    public long count() {
        // Exceptions from this count reach the caller; deleteEvents calls it inside its own try
        // block.
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecoder2.decode(new byte[]{}, 90));
    }

    /**
     * Writes on the caller's thread, unlike addEvent, which posts the work to BackgroundHandler.
     */
    public static void insertEvent(EventStore store, EventData data) {
        store.writeEvent(data);
    }

    /**
     * 加密日志内容
     *
     * @param content 原始日志内容
     * @return 加密后的日志内容
     */
    public static byte[] encrypt(String content) {
        // The AES key is the hex text of the Base64Codec key bytes, passed as that text's bytes;
        // content is encoded with the default charset.
        byte[] keyBytes = Base64Codec.getKeyBytes();
        String keyString = DigestUtils.toHexString(keyBytes, true);
        byte[] result = AesUtil.encrypt(content.getBytes(), keyString.getBytes());
        return result;
    }

    /**
     * Derives the key exactly as encrypt does and decodes with the default charset, so a change to
     * either side leaves stored rows unreadable.
     */
    public static String decrypt(byte[] content) {
        byte[] keyBytes = Base64Codec.getKeyBytes();
        String keyString = DigestUtils.toHexString(keyBytes, true);
        byte[] result = AesUtil.decrypt(content, keyString.getBytes());
        return new String(result);
    }

    /**
     * With no instance, creates one through init using the application context, and that path also
     * registers the receiver.
     */
    public static EventStore getInstance() {
        if (sInstance == null) {
            Context context = AppContextHolder.getApplicationContext();
            init(context);
        }
        return sInstance;
    }

    /**
     * Exposes the helper, whose monitor also guards writeEvent and deleteEvents.
     */
    public static DbHelper getHelper(EventStore store) {
        return store.mHelper;
    }

    private void writeEvent(EventData data) {
        // Holding the helper's monitor for the whole write keeps it from interleaving with
        // deleteEvents.
        synchronized (mHelper) {
            // Invalid events are logged by name and dropped before the database is opened.
            if (!data.isValid()) {
                Logger2.d(StringDecoder2.decode(new byte[]{}, 5), StringDecoder2.decode(new byte[]{}, 54) + data.getEventName());
                return;
            }

            SQLiteDatabase database = mHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(new byte[]{}, 120), data.getAppId());
            contentValues.put(StringDecoder2.decode(new byte[]{}, 33), data.getPackageName());
            contentValues.put(StringDecoder2.decode(new byte[]{}, 118), data.getEventName());
            contentValues.put(StringDecoder2.decode(new byte[]{}, 118), data.getState());
            contentValues.put(StringDecoder2.decode(new byte[]{}, 64), System.currentTimeMillis());

            // Only the extras JSON is encrypted; the other fields go into plain columns.
            byte[] encryptContent = EventStore.encrypt(data.getExtras().toString());
            // Size is checked after encryption: ciphertext over 204800 bytes is logged and
            // skipped, so no row is written.
            if (encryptContent.length > MAX_BLOB_SIZE) {
                Logger2.w(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 18));
                return;
            }

            contentValues.put(StringDecoder2.decode(new byte[]{}, 37), encryptContent);
            // SQLiteDatabase.insert returns -1 on failure, which skips the bookkeeping below.
            long id = database.insert(StringDecoder2.decode(new byte[]{}, 15), null, contentValues);
            Logger2.i(StringDecoder2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 175) + id);
            if (id != -1) {
                if (Logger2.DEBUG) {
                    Logger2.i(StringDecoder.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 148) + count());
                }
                long now = System.currentTimeMillis();
                // Only one event name updates the last-write time in PrefsStore.
                if (StringDecoder.decode(new byte[]{}, 238).equals(data.getEventName())) {
                    PrefsStore.putLastWriteTime(now);
                }
                // Each successful insert turns ReportConfig off; deleteEvents turns it back on
                // only once the table is empty.
                ReportConfig.setEnabled(false);
            }
        }
    }

    /**
     * Double-checked locking on the class keeps concurrent first callers from creating two
     * instances.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventStore.class) {
                if (sInstance == null) {
                    sInstance = new EventStore();
                }
            }
        }

        // Runs on every call, outside the null check above.
        registerReceiver(context);
    }

    /**
     * 通过后台线程异步写入db
     */
    public synchronized void addEvent(EventData data) {
        // Only queues an EventRecordTask carrying this store and the event; the method does no
        // database work itself.
        BackgroundHandler.post(new EventRecordTask(this, data));
    }

    /**
     * Returns null when the table is empty, when the first row's flag is above expire, on any read
     * or parse error, or after wiping the table; otherwise it returns a page of events, their ids
     * and a last-page flag.
     */
    public QueryResult queryEvents(int expire) {
        Cursor cursor = null;
        QueryResult queryResult = null;
        try {
            SQLiteDatabase db = mHelper.getReadableDatabase();
            cursor = db.query(StringDecoder2.decode(new byte[]{}, 153), null, null, null, null, null, StringDecoder.decode(new byte[]{}, 123));
            int idColIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 232));
            int nameColIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 160));
            int paramColIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 110));
            int priorityColIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 253));
            int expireColIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 237));
            int messageColIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 41));
            int createTimeColIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 31));

            JSONArray jsonEvents = new JSONArray();
            ArrayList<Long> logIds = new ArrayList<>();
            int rowCnt = 0;
            boolean firstCheck = true;
            int totalSize = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColIndex);
                long createTime = cursor.getLong(createTimeColIndex);
                String name = cursor.getString(nameColIndex);
                byte[] bytes = cursor.getBlob(messageColIndex);
                String message = null;
                if (bytes != null) {
                    message = EventStore.decrypt(bytes);
                }

                // Only the first row is compared with expire; later rows in the same page are
                // taken whatever their flag.
                if (firstCheck) {
                    int expireFlag = cursor.getInt(expireColIndex);
                    if (expireFlag > expire) {
                        Logger2.i(StringDecoder2.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 89) + expire + StringDecoder2.decode(new byte[]{}, 134) + expireFlag);
                        return null;
                    }
                    firstCheck = false;
                }

                // 拼接JsonValue，解析失败时整个查询失败
                JSONObject value = new JSONObject(message);
                try {
                    jsonEvents.put(value);
                    logIds.add(id);
                    rowCnt++;
                } catch (Exception e) {
                    Logger2.w(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 205), e);
                }

                // The budget counts decrypted characters, and the row that crosses it is still
                // kept: with 100000-character rows the total is 300000 after three rows and 400000
                // after the fourth, so four rows are returned.
                totalSize += message.length();
                // 结束循环：MessageSize超过一次查询最大限额
                if (totalSize >= MAX_BATCH_SIZE) {
                    Logger2.i(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 177) + totalSize);
                    break;
                }
            }

            // 游标未到末尾时，由下一条记录决定是否为最后一页
            if (logIds.size() > 0) {
                boolean isLastPage;
                // After a break this moves to the first unread row; after a full scan the cursor
                // is already past the end, so the page is the last one.
                if (!cursor.moveToNext()) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 47));
                    isLastPage = true;
                } else {
                    int expireFlag = cursor.getInt(expireColIndex);
                    // More rows remain, but the page still counts as last when the next row's flag
                    // is above expire, since the next query would stop there.
                    isLastPage = expireFlag > expire;
                }
                queryResult = new QueryResult(jsonEvents, rowCnt, logIds, isLastPage);
            }
        } catch (SQLiteBlobTooBigException e) {
            // A row too big for the cursor window causes the whole table to be deleted, and null
            // is returned.
            Logger2.w(StringDecoder2.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 19), e);
            deleteAll();
        } catch (Exception e) {
            Logger2.i(StringDecoder.decode(new byte[]{}, 20), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return queryResult;
    }

    /**
     * Posted rather than run inline, so the constructor returns before cleanup happens.
     */
    public void startTask() {
        BackgroundHandler.post(new OldRecordCleaner(this));
    }

    /**
     * 根据日志ID删除日志
     */
    public int deleteEvents(ArrayList<Long> ids) {
        int result = 0;

        synchronized (mHelper) {
            // Null or empty input returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return result;
            }

            try {
                SQLiteDatabase db = mHelper.getWritableDatabase();
                // 根据id删除
                StringBuilder builder = new StringBuilder(16 + (1 + Long.toString(ids.get(0)).length()) * ids.size());
                // A single statement covers all ids: the first id follows the opening text, each
                // later id follows a separator, and closing text ends it.
                builder.append(StringDecoder.decode(new byte[]{}, 122)).append(StringDecoder2.decode(new byte[]{}, 122)).append(ids.get(0));

                int size = ids.size();
                for (int i = 1; i < size; i++) {
                    builder.append(StringDecoder.decode(new byte[]{}, 127)).append(ids.get(i));
                }
                builder.append(StringDecoder.decode(new byte[]{}, 178));
                result = db.delete(StringDecoder2.decode(new byte[]{}, 231), builder.toString(), null);
                Logger2.i(StringDecoder2.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 5) + result);

                // Counts through the singleton rather than this object, so the two must be the
                // same store.
                long cnt = EventStore.getInstance().count();
                boolean isEmpty = cnt == 0;
                ReportConfig.setEnabled(isEmpty);
                Logger2.i(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 16) + cnt);
            } catch (Exception e) {
                // Any failure, including one in the count, returns 0 even if rows were already
                // deleted.
                Logger2.w(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 9) + e);
                return 0;
            }
        }
        return result;
    }

    /**
     * Opens the database by name at version 1, and onCreate runs its creation statement when the
     * file is first made.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        private static final String CREATE_TABLE_SQL = null;

        public static final String TABLE_EVENTS = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_PACKAGE_NAME = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_CREATE_TIME = null;
        public static final String COLUMN_PARAM = null;

        private static final int DB_VERSION = 1;

        public DbHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 68), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecoder.decode(new byte[]{}, 2));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
