/*
 * Deletes stored events older than a cutoff at midnight seven days back, as a Runnable meant to
 * run off the caller's thread. While holding the lock on the store's database helper, it queries
 * for rows matching a selection compared against the cutoff. Only when that query finds rows does
 * it delete with the same selection and arguments and log the deleted count. When debug logging is
 * on, it also logs the remaining row count. Any exception is logged instead of thrown, and the
 * cursor is closed in every case.
 */
package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class ExpiredEventCleaner implements Runnable {

    private final EventStore dbHelper;

    public ExpiredEventCleaner(EventStore eventStore) {
        dbHelper = eventStore;
    }

    @Override
    public void run() {
        // Locking the helper returned by EventStore.getDbHelper serializes this cleanup with any
        // other code that synchronizes on the same helper.
        synchronized (EventStore.getDbHelper(dbHelper)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventStore.getDbHelper(dbHelper).getWritableDatabase();
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // 计算 7 天前零点的时间戳
                instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) - 7);
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. For example, 15:30:20
                // on day 100 becomes 00:00:00 on day 93, with milliseconds left unchanged.
                // Calendar is lenient by default, so day 3 minus 7 rolls back into the previous
                // year.
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                long threshold = instance.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 255);
                String[] selectionArgs = {Long.toString(threshold)};
                cursor = writableDatabase.query(Base64DecryptUtils.decrypt(new byte[]{}, 206), new String[0], selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 242));
                // Counting first skips the delete and its log when no row is old enough.
                if (cursor.getCount() != 0) {
                    int delete = writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 10), selection, selectionArgs);
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{120, 54, 80, 117, 103, 101, 43, 71, 56, 112, 51, 118, 111, 115, 79, 116, 122, 75, 118, 79, 118, 65, 61, 61, 10}, 134), HexDecryptUtils.decrypt(new byte[]{}, 98) + delete);
                }
                if (Logger.debugEnabled) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 207) + dbHelper.getRowCount());
                }
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 23) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
