/*
 * SQLiteOpenHelper for one database at version 1: the first open runs a single SQL statement to
 * create the schema and logs a message, and onUpgrade does nothing.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class EventDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String tableName = null;
    public static final String keyOne = null;
    public static final String keyTwo = null;
    public static final String keyThree = null;
    public static final String keyFour = null;
    public static final String keyFive = null;
    public static final String keySix = null;
    public static final String keySeven = null;
    public static final String keyEight = null;

    public EventDbHelper(Context context) {
        // The null cursor factory gives default cursors; SQLiteOpenHelper compares
        // DATABASE_VERSION with the stored version to choose between onCreate and onUpgrade.
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 159), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 22));
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 204));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int i, int i2) {
    }
}
