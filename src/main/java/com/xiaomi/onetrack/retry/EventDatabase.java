/*
 * Stores event records in a local SQLite table as encrypted blobs, hands them out in size-limited
 * JSON batches and deletes them by row id once the caller is done with a batch. One instance is
 * created lazily by init or getInstance. The constructor queues an expired-data cleanup task. save
 * does no writing itself: it queues an EventSaveTask, which calls back into insertEvent through
 * insertFromTask on the executor's thread. insertEvent and deleteEvents lock on the same dbHelper.
 * queryEvents gives the row ids that a later deleteEvents call removes, and both write paths
 * update the UploadConfig running flag.
 */
package com.xiaomi.onetrack.retry;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.config2.AesCipherUtils;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.event3.EventRecord;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDatabase {

  /**
   * Opens the event store at version DATABASE_VERSION and creates its schema with the single
   * statement run in onCreate; onUpgrade is empty, so raising the version runs no migration and
   * keeps existing rows as they are.
   */
  public static class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = null;
    public static final String COLUMN_EVENT_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_PRIORITY = null;
    public static final String COLUMN_CREATED_AT = null;
    public static final String COLUMN_KEY = null;
    public static final String COLUMN_EVENT_DATA = null;
    public static final String COLUMN_SESSION_ID = null;
    public static final String COLUMN_SOURCE = null;
    private static final String DATABASE_NAME = null;
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
      super(context, HexDecryptUtils.decrypt(new byte[]{}, 247), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 82));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }

  private static final boolean DEBUG = false;
  /**
   * Compared with the encrypted payload length in insertEvent, not the JSON text length, so 204800
   * bytes of ciphertext is the largest row stored.
   */
  private static final int MAX_BLOB_SIZE = 200 * 1024;  // 200KB
  /**
   * queryEvents stops adding rows once the summed decrypted text length reaches 307200 characters;
   * the row that crosses the limit is still part of the batch.
   */
  private static final int MAX_TOTAL_SIZE = 300 * 1024;  // 300KB
  private static final int MAX_RECORD_COUNT = 300;
  private static final int RETENTION_DAYS = 7;

  private DatabaseHelper dbHelper;
  private static EventDatabase instance;

  private static final String tableName = HexDecryptUtils.decrypt(new byte[]{}, 88);
  private static final String keyColumn = HexDecryptUtils.decrypt(new byte[]{}, 43);

  /**
   * One shared receiver object, registered again on every call to init.
   */
  private static BroadcastReceiver receiver = new ActionDispatcher();

  /**
   * The cleanup task is queued with this object before init assigns it to instance, so the task
   * may start while instance is still null.
   */
  private EventDatabase() {
    Context context = ContextHolder.getContext();
    dbHelper = new DatabaseHelper(context);
    postInit();
  }

  public static DatabaseHelper getDbHelper(EventDatabase eventDatabase) {
    return eventDatabase.dbHelper;
  }

  /**
   * Registers the shared receiver for two actions on the given context; nothing here unregisters
   * it.
   */
  private static void registerReceiver(Context context) {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 40));
    intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 46));
    context.registerReceiver(receiver, intentFilter);
  }

  /**
   * A null where clause makes delete remove every row; failures are printed and swallowed, so
   * callers get no signal that the table is still full.
   */
  private void clearTable() {
    try {
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      db.delete(HexDecryptUtils.decrypt(new byte[]{}, 48), null, null);
      Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 1),
          HexDecryptUtils.decrypt(new byte[]{},
              154));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Counts all rows through the readable database without taking the dbHelper lock.
   */
  public long count() {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    return DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{}, 87));
  }

  /**
   * Lets EventSaveTask reach the private insertEvent from the background executor thread.
   */
  public static void insertFromTask(EventDatabase eventDatabase, EventRecord eventRecord) {
    eventDatabase.insertEvent(eventRecord);
  }

  /**
   * Falls back to the application context; init also registers the receiver on that path.
   */
  public static EventDatabase getInstance() {
    if (instance == null) {
      init(ContextHolder.getAppContext());
    }
    return instance;
  }

  private void insertEvent(EventRecord eventRecord) {
    // Same lock as deleteEvents, so an insert never interleaves with a delete and its following
    // recount.
    synchronized (dbHelper) {
      // Invalid records are logged with their source and dropped without touching the database.
      boolean isValid = eventRecord.isValid();
      if (!isValid) {
        Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 158),
            HexDecryptUtils.decrypt(new byte[]{}, 160)
                + eventRecord.getSource());
        return;
      }
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      ContentValues values = new ContentValues();
      String eventId = eventRecord.getEventName();
      String sessionId = eventRecord.getSessionId();
      String source = eventRecord.getSource();
      int priority = eventRecord.getPriority();
      values.put(HexDecryptUtils.decrypt(new byte[]{}, 34), eventId);
      values.put(HexDecryptUtils.decrypt(new byte[]{}, 134), sessionId);
      values.put(HexDecryptUtils.decrypt(new byte[]{}, 242),
          source);
      values.put(HexDecryptUtils.decrypt(new byte[]{}, 23), priority);
      values.put(HexDecryptUtils.decrypt(new byte[]{}, 159), System.currentTimeMillis());
      String eventData = eventRecord.getPayload().toString();
      // The payload is serialized to JSON text and encrypted first, so the size check below
      // measures ciphertext.
      byte[] encryptData = encrypt(eventData);
      if (encryptData.length
          > MAX_BLOB_SIZE) {   // oversized payloads are dropped instead of stored
        Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 92),
            Base64DecryptUtils.decrypt(new byte[]{},
                217));
        return;
      }
      values.put(Base64DecryptUtils.decrypt(new byte[]{}, 24),
          encryptData);
      // insert returns -1 on failure; in that case neither the last event time nor the running
      // flag is changed.
      long rowId = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 152), null,
          values);
      Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 62),
          HexDecryptUtils.decrypt(new byte[]{},
              242) + rowId);
      if (rowId != -1) {
        if (Logger.debugEnabled) {
          Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 234),
              Base64DecryptUtils.decrypt(new byte[]{}, 7) + count());
        }
        long sec = System.currentTimeMillis();
        // The constant comes first in equals, so a null source simply fails the check.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 99).equals(source)) {
          ConfigPrefs.setLastEventTime(sec);
        }
        // Each successful insert sets the running flag to false; deleteEvents is the only place
        // here that can set it back to true.
        UploadConfig.setRunning(false);
      }
    }
  }

  /**
   * Double-checked creation under the class lock; registerReceiver sits outside the check and runs
   * on every call.
   */
  public static void init(Context context) {
    if (instance == null) {
      synchronized (EventDatabase.class) {
        if (instance == null) {
          instance = new EventDatabase();
        }
      }
    }
    registerReceiver(context);
  }

  /**
   * The method lock only guards posting the task; the row is written later, so the record is not
   * yet stored when save returns.
   */
  public synchronized void save(EventRecord eventRecord) {
    BackgroundExecutor.post(new EventSaveTask(this, eventRecord));
  }

  /**
   * Returns null when the table is empty, when the first row's priority exceeds maxPriority, or on
   * any error. Example: with maxPriority 1 and a first row of priority 2, the method returns null
   * before any row is batched.
   */
  public EventBatch queryEvents(int maxPriority) {
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = dbHelper.getReadableDatabase();
      cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 80),
          null,
          null,
          null,
          null, null,
          HexDecryptUtils.decrypt(new byte[]{},
              223));

      int colId = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 73));
      int colEventName = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 172));
      cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 168));
      cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 130));
      int colPriority = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 81));
      int colEventData = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 220));
      int colCreatedAt = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 113));

      JSONArray batchArray = new JSONArray();
      ArrayList<Long> idList = new ArrayList<>();
      boolean isValid = true;
      int totalSize = 0;
      int count = 0;

      while (cursor.moveToNext()) {
        long id = cursor.getLong(colId);
        cursor.getLong(colCreatedAt);
        cursor.getString(colEventName);
        String eventData = null;
        // A null blob leaves eventData null; the JSONObject constructor rejects it, so the row
        // takes the catch branch.
        byte[] encryptData = cursor.getBlob(colEventData);
        if (encryptData != null) {
          eventData = decrypt(encryptData);
        }
        // only the first row's priority decides whether this batch is returned
        if (isValid) {
          int priority = cursor.getInt(colPriority);
          if (priority > maxPriority) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 107),
                HexDecryptUtils.decrypt(new byte[]{}, 77) + maxPriority
                    + HexDecryptUtils.decrypt(new byte[]{}, 127) + priority);
            return null;
          }
          isValid = false;
        }
        try {
          // A failed decrypt also yields null here and is handled the same way.
          JSONObject jsonObject = new JSONObject(eventData);
          batchArray.put(jsonObject);
          // real db id set, to make sure data is uploaded, and delete correctly
          idList.add(id);
          // count counts only parsed rows, so it can be smaller than idList.size() when unreadable
          // rows were collected.
          count++;
        } catch (Exception e) {
          Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 147),
              Base64DecryptUtils.decrypt(new byte[]{}, 184),
              e);
          // a row that can't be read is deleted with the batch instead of being read again
          idList.add(id);
          continue;
        }
        // Example: three rows of 120000 characters give 120000, then 240000, then 360000 ≥ 307200,
        // so the loop breaks with all three rows in the batch.
        totalSize += eventData.length();
        if (totalSize >= MAX_TOTAL_SIZE) {
          Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 215),
              HexDecryptUtils.decrypt(new byte[]{}, 186) + totalSize);
          break;
        }
      }
      // A batch is returned whenever at least one id was collected, even if every row failed to
      // parse and batchArray is empty.
      if (idList.size() > 0) {
        boolean isHasMore = true;
        // After a break the cursor still points at the row just added, so the priority compared
        // below is that row's; when the rows ran out, isHasMore stays true.
        if (cursor.isAfterLast()) {
          Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 209),
              HexDecryptUtils.decrypt(new byte[]{}, 100));
        } else {
          int priority = cursor.getInt(colPriority);
          if (priority <= maxPriority) {
            isHasMore = false;
          }
        }
        return new EventBatch(batchArray, count, idList, isHasMore);
      }
    } catch (
        SQLiteBlobTooBigException sqLiteBlobTooBigException) {
      Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 68),
          Base64DecryptUtils.decrypt(new byte[]{}, 242), sqLiteBlobTooBigException);
      clearTable();
    } catch (Exception e) {
      Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 77), "", e);
    } finally {
      // Runs on every exit, including the early null return for a priority above maxPriority.
      if (cursor != null) {
        cursor.close();
      }

    }
    return null;
  }

  /**
   * Queues the expired-data cleanup on the background executor; it is called from the constructor.
   */
  public void postInit() {
    BackgroundExecutor.post(new ExpiredDataCleanTask(this));
  }

  /**
   * Removes all given ids with one delete whose where clause lists every id. It returns the number
   * of deleted rows, or 0 for a null or empty list or on any exception.
   */
  public int deleteEvents(ArrayList<Long> ids) {
    synchronized (dbHelper) {
      try {
        int count = 0;
        if (ids == null || ids.size() == 0) {
          return 0;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A capacity hint only: for ids [1001, 1002, 1003] it reserves (4+1)*3+16 = 31 characters,
        // and the builder grows if later ids are longer.
        StringBuilder idListString = new StringBuilder(
            (Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
        idListString.append(HexDecryptUtils.decrypt(new byte[]{}, 215)
            + Base64DecryptUtils.decrypt(new byte[]{}, 148)).append(ids.get(0));
        int idSize = ids.size();
        // The separator is added before each id after the first, so the list has no trailing
        // separator.
        for (int i = 1; i < idSize; i++) {
          idListString.append(Base64DecryptUtils.decrypt(new byte[]{}, 52)).append(ids.get(i));
        }
        idListString.append(Base64DecryptUtils.decrypt(new byte[]{}, 161));
        count +=
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 102), idListString.toString(), null);
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{0x19, 0x6f, 0x0a, 0x64, 0x10, 0x5d, 0x3c, 0x52,
                0x33, 0x54, 0x31, 0x43}, 92),
            HexDecryptUtils.decrypt(new byte[]{}, 69) + count);

        // Recounts while still holding the dbHelper lock, so an insert through the same helper
        // can't land between the delete and the count; the running flag becomes true only when no
        // rows remain.
        long eventCount = EventDatabase.getInstance().count();
        boolean isCompleted = (eventCount == 0);
        UploadConfig.setRunning(isCompleted);
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 207),
            Base64DecryptUtils.decrypt(new byte[]{}, 2)
                + eventCount);

        return count;
      } catch (Exception e) {
        Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 102),
            Base64DecryptUtils.decrypt(new byte[]{}, 209) + e);
      }
      return 0;
    }
  }

  /**
   * <p> Encrypt the string event with {@link AesCipherUtils#encryptBytes(byte[], byte[])}
   * </p>
   *
   * @param object the string to be encrypted
   */
  public static byte[] encrypt(String object) {
    // The AES key is the hex text of Codec's key bytes, used as raw bytes. decrypt builds the same
    // key, so the two must stay in step. getBytes uses the platform default charset, as does new
    // String in decrypt.
    byte[] bytes = Codec.getKeyBytes();
    String hexString = DigestUtils.toHexString(bytes, true);
    return AesCipherUtils.encryptBytes(object.getBytes(), hexString.getBytes());
  }

  /**
   * <p> Decrypt the byte array data to string
   *
   * @param data the byte array to be decrypted
   * @return the decrypted data in string format
   */
  public static String decrypt(byte[] data) {
    byte[] bytes = Codec.getKeyBytes();
    String hexString = DigestUtils.toHexString(bytes, true);
    byte[] decryptBytes = AesCipherUtils.decryptBytes(data, hexString.getBytes());
    // A null result from AesCipherUtils is passed through as null, and queryEvents then treats the
    // row as unreadable.
    return decryptBytes == null ? null : new String(decryptBytes);
  }
}
