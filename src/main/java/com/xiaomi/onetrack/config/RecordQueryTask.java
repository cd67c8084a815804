/*
 * Looks up one config record by id in the database held by the given ConfigManager and turns the
 * first matching row into a CacheEntry. As a Callable it runs the query on whatever thread invokes
 * call(), such as an executor worker. It returns null when no row matches or when any step throws.
 * The cursor is closed in every case.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable<CacheEntry> {

    public final ConfigManager databaseHelper;
    public final String recordId;

    public RecordQueryTask(ConfigManager dbHelper, String recordId) {
        this.databaseHelper = dbHelper;
        this.recordId = recordId;
    }

    @Override
    public CacheEntry call() throws Exception {
        CacheEntry entry = null;
        Cursor cursor = null;

        try {
            String selection = HexDecryptUtils.decrypt(new byte[]{}, 229);
            String[] selectionArgs = new String[] { recordId };
            // A writable handle is requested even though this code only reads.
            SQLiteDatabase db = ConfigManager.getDbHelper(databaseHelper).getWritableDatabase();
            // A null column list returns every column of the table.
            cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 180), null, selection, selectionArgs, null, null, null);
            // getColumnIndex gives -1 for a column the result does not contain.
            int nameIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 251));
            int paramsIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 88));
            int typeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 58));
            int timeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 228));

            // only the first matching row is used
            while(cursor.moveToNext()) {
                entry = new CacheEntry();
                entry.name = cursor.getString(nameIndex);
                String param = cursor.getString(paramsIndex);
                // A null or empty params string leaves params null, and parseLimit then receives
                // null.
                if (!TextUtils.isEmpty(param))
                    entry.params = new JSONObject(param);
                entry.eventId = ConfigManager.parseLimit(entry.params);
                entry.type = cursor.getString(typeIndex);
                entry.time = cursor.getLong(timeIndex);
                // Returning from inside the loop reads at most one row. The finally block still
                // closes the cursor.
                return entry;
            }
        } catch (Exception e) {
            // Malformed params JSON or a failed query ends here. It is logged and the method falls
            // through to return null.
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 227), e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 180));
                }
            }
        }
        // Reached when the cursor had no rows or an exception was caught.
        return null;
    }
}
