/*
 * Stores analytics event records in a local SQLite database and hands them back in batches of at
 * most 100 for upload. insertAsync only posts an InsertEventTask to the background executor. The
 * static insertEventFrom and getDbHelper give code outside the instance access to the private
 * insert and to the helper. queryEvents keeps only rows that pass shouldRetry. Other code then
 * removes rows with deleteByIds, rewrites them with updateByIds, or drops them in bulk with
 * trimRecords. Every method that opens the database, except getRowCount and clearAll, first locks
 * the single EventDbHelper, so these operations run one at a time across threads.
 */
package com.xiaomi.onetrack.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.record.EventRecord;
import com.xiaomi.onetrack.schedule.EventBatch;
import com.xiaomi.onetrack.worker.BackgroundExecutor;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class EventStore {
    private static final String TAG = null;
    private static final int MAX_DB_SIZE = 204800;
    /**
     * Same value as the literal 100 that caps a batch in queryEvents.
     */
    private static final int QUERY_LIMIT = 100;
    /**
     * Same value as the literal 4 used by shouldRetry and trimRecords.
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int MAX_ROW_COUNT = 300;
    private static final String EVENT_TABLE = null;
    private static final int MAX_RETENTION_DAYS = 7;
    /**
     * Set once by init; getInstance reads it without taking the class lock.
     */
    private static EventStore sInstance;
    /**
     * Opens the database and also serves as the monitor for every synchronized block below.
     */
    private final EventDbHelper dbHelper;

    /**
     * Opens a database at version 1 and creates its schema with a single statement; onUpgrade is
     * empty.
     */
    public static class EventDbHelper extends SQLiteOpenHelper {
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_TYPE = null;
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = null;

        public EventDbHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 180), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs this only when the database file is first created, not on
            // every open.
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private EventStore() {
        this.dbHelper = new EventDbHelper(ContextHolder.getContext());
        // Runs last, after dbHelper is assigned, so the posted StoreInitTask finds the helper in
        // place.
        registerListener();
    }

    public static EventStore getInstance() {
        if (sInstance == null) {
            // Falls back to ContextHolder, so callers that never ran init still get an instance.
            init(ContextHolder.getContext());
        }
        return sInstance;
    }

    /**
     * The context argument is not passed on; the constructor reads ContextHolder itself. The
     * second null check inside the lock stops two racing threads from each building a store.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventStore.class) {
                if (sInstance == null) {
                    sInstance = new EventStore();
                }
            }
        }
    }

    /**
     * Returns at once, and the write happens on the executor. If posting throws, the event is
     * dropped and only a debug message records it.
     */
    public void insertAsync(com.xiaomi.onetrack.event3.EventRecord event) {
        try {
            BackgroundExecutor.post(new InsertEventTask(this, event));
        } catch (Throwable t) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 62) + t.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 for an invalid record, a thrown exception, or a failed insert
     * (SQLiteDatabase.insert also returns -1). Only five columns are written, so every other
     * column takes the schema's default.
     */
    private long insertEvent(EventRecord record) {
        long result;
        synchronized (this.dbHelper) {
            try {
                // Invalid records are rejected before the database is opened.
                if (!record.isValid()) {
                    Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 16) + record.getEventName());
                    return -1L;
                }
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 15), record.getAppId());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), record.getPackageName());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 107), record.getEventName());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), Long.valueOf(record.getTimestamp()));
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), record.getData());
                long id = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 12), null, values);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 23) + id);
                // Counting rows costs an extra query, so it runs only when debug logging is on.
                if (Logger.debugEnabled) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 196) + getRowCount());
                }
                result = id;
            } catch (Throwable t) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 251) + t.getMessage());
                return -1L;
            }
        }
        return result;
    }

    /**
     * Walks every row in the order given by the order-by argument and collects up to 100 rows that
     * shouldRetry accepts. It returns them with a count and a finished flag, or null on any
     * exception.
     */
    public EventBatch queryEvents() {
        synchronized (this.dbHelper) {
            ArrayList<EventRecord> events = new ArrayList<>();
            Cursor cursor = null;
            try {
                try {
                    cursor = this.dbHelper.getReadableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 193), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 146));
                    // Taken once, so every row is judged against the same instant.
                    long currentTime = System.currentTimeMillis();
                    int count = 0;
                    int idxId = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 108));
                    cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 185));
                    cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                    cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 124));
                    int idxTime = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                    int idxData = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 32));
                    int idxRetry = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 59));
                    while (cursor.moveToNext()) {
                        // Retry count and time are read first, and the other columns only for rows
                        // that qualify.
                        int retryCount = cursor.getInt(idxRetry);
                        long eventTime = cursor.getLong(idxTime);
                        if (shouldRetry(currentTime, eventTime, retryCount)) {
                            int eventId = cursor.getInt(idxId);
                            String data = cursor.getString(idxData);
                            EventRecord record = new EventRecord();
                            record.setData(data);
                            record.setId(eventId);
                            record.setTimestamp(eventTime);
                            record.setRetryCount(retryCount);
                            events.add(record);
                            count++;
                            if (count >= 100) {
                                break;
                            }
                        }
                    }
                    // true unless a non-empty batch stopped before the end of the table
                    boolean finished = true;
                    if (events.size() > 0) {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 158) + events.size());
                        // isAfterLast is true only when moveToNext ran off the end, meaning the
                        // loop ended without the break. If the 100th eligible row is also the last
                        // row, the cursor still sits on it and finished stays false. The next call
                        // then returns an empty batch with finished true.
                        if (cursor.isAfterLast()) {
                            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 52));
                        } else {
                            finished = false;
                        }
                    }
                    // count always equals events.size(), since both grow together.
                    EventBatch batch = new EventBatch(count, events, finished);
                    if (cursor != null) {
                        cursor.close();
                    }
                    return batch;
                } catch (SQLiteBlobTooBigException e) {
                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 172), e);
                    clearAll();
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                } catch (Exception e2) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 120), "", e2);
                    if (cursor != null) {
                        cursor.close();
                    }
                    return null;
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }

    /**
     * Deletes every row, because the where clause is null. It takes no lock itself and is called
     * from queryEvents while the helper is locked. Errors are printed and not thrown.
     */
    private void clearAll() {
        try {
            this.dbHelper.getWritableDatabase().delete(Base64DecryptUtils.decrypt(new byte[]{}, 67), null, null);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 153));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows deleted, or 0 for a null list, an empty list, or a failure. Ids
     * are written straight into the where clause as numbers, so no selection arguments are bound.
     */
    public int deleteByIds(ArrayList<Integer> eventIdList) {
        synchronized (this.dbHelper) {
            if (eventIdList != null) {
                if (eventIdList.size() != 0) {
                    try {
                        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                        // This is only a starting capacity based on the first id's digits. For
                        // example, first id 12 with 3 ids gives (2+1)*3+16 = 25. The builder grows
                        // if longer ids need more room.
                        StringBuilder sb = new StringBuilder((Long.toString(eventIdList.get(0).intValue()).length() + 1) * eventIdList.size() + 16);
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 92)).append(Base64DecryptUtils.decrypt(new byte[]{}, 211)).append(eventIdList.get(0));
                        int size = eventIdList.size();
                        // Each id after the first is preceded by a separator, so the list has no
                        // trailing separator.
                        for (int i = 1; i < size; i++) {
                            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 56)).append(eventIdList.get(i));
                        }
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 128));
                        int rowsDeleted = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 7), sb.toString(), null);
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 218) + rowsDeleted);
                        if (Logger.debugEnabled) {
                            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 153) + getRowCount());
                        }
                        return rowsDeleted;
                    } catch (Exception e) {
                        Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 125) + e);
                        return 0;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Runs one statement per id inside a single transaction. If any statement throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every update. Nothing is
     * returned and failures are only logged.
     */
    public void updateByIds(ArrayList<Integer> ids) {
        synchronized (this.dbHelper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                HexDecryptUtils.decrypt(new byte[]{}, 128);
                SQLiteDatabase db = null;
                try {
                    try {
                        db = this.dbHelper.getWritableDatabase();
                        db.beginTransaction();
                        for (Integer id : ids) {
                            int idVal = id.intValue();
                            // The id is formatted from an Integer, so only digits and an optional
                            // minus sign reach the SQL text.
                            db.execSQL(String.format(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 83), Integer.valueOf(idVal)));
                        }
                        db.setTransactionSuccessful();
                        try {
                            db.endTransaction();
                            // Closing the database here means the next getWritableDatabase call
                            // reopens it.
                            db.close();
                        } catch (Exception e) {
                            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 125) + e.getMessage());
                        }
                    } catch (Exception e3) {
                        Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 245) + e3.getMessage());
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception e4) {
                                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 159) + e4.getMessage());
                            }
                        }
                    }
                } catch (Throwable th) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e5) {
                            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 108) + e5.getMessage());
                        }
                    }
                    throw th;
                }
            } catch (Throwable t) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 62) + t.getMessage());
            }
        }
    }

    /**
     * Counts all rows with queryNumEntries. It takes no lock itself; the other methods call it
     * only while holding the helper lock, and only when debug logging is on.
     */
    public long getRowCount() {
        return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 230));
    }

    /**
     * A retry count of 0 or less is always eligible, and 4 or more never is. For counts 1 to 3,
     * the elapsed milliseconds must reach UploadConfig.getRetryInterval(count - 1). For example,
     * count 2 uses index 1; with an interval of 60000, an event 90000 ms old qualifies. Math.abs
     * counts a clock set backwards as elapsed time too.
     */
    public boolean shouldRetry(long now, long eventTime, int retryCount) {
        if (retryCount <= 0) {
            return true;
        }
        if (retryCount < 4) {
            int delay = UploadConfig.getRetryInterval(retryCount - 1);
            return Math.abs(now - eventTime) >= ((long) delay);
        }
        return false;
    }

    /**
     * Public, so each extra call posts another StoreInitTask.
     */
    public void registerListener() {
        BackgroundExecutor.post(new StoreInitTask(this));
    }

    /**
     * Removes rows matching a selection bound to 4. The delete runs only if a probe query finds at
     * least one match. Exceptions are logged at info level and swallowed.
     */
    public void trimRecords() {
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                try {
                    SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                    String selection = HexDecryptUtils.decrypt(new byte[]{}, 49);
                    // Selection arguments bind as strings, so the limit of 4 is passed as "4".
                    String[] selectionArgs = {Long.toString(4L)};
                    // The empty projection fetches no columns; the cursor is used only for its row
                    // count.
                    cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 16), new String[0], selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 224));
                    if (cursor.getCount() != 0) {
                        // Reuses the same selection and arguments, so exactly the rows the probe
                        // counted are deleted.
                        int rowsDeleted = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 126), selection, selectionArgs);
                        byte[] encodedTag = {43, 53, 47, 83, 118, 100, 79, 54, 122, 113, 72, 84, 110, 118, 43, 82, 56, 74, 102, 121, 103, 65, 61, 61, 10};
                        Logger.debug(Base64DecryptUtils.decrypt(encodedTag, 186), HexDecryptUtils.decrypt(new byte[]{}, 73) + rowsDeleted);
                    }
                    if (Logger.debugEnabled) {
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 242) + getRowCount());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 16) + e);
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }

    /**
     * Lets code outside the instance, such as a posted task, run the private insert and get its
     * row id.
     */
    public static long insertEventFrom(EventStore eventStore, EventRecord eventRecord) {
        return eventStore.insertEvent(eventRecord);
    }

    /**
     * Exposes the helper, which is also the lock object, to code outside the instance.
     */
    public static EventDbHelper getDbHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }
}
