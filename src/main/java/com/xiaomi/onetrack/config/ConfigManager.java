/*
 * Keeps configuration records (CacheEntry) per key in a memory map backed by a SQLite database
 * reached through EventDbHelper, with one shared instance. Writes run as one transaction on
 * BackgroundExecutor, and each written name is flagged dirty. Readers (getEntry, findItem) reload
 * a key through loadConfig when it is missing or dirty, blocking up to five seconds for the
 * background query. The typed getters find the JSON item in an entry's params array whose event
 * field matches eventType and read one attribute from it, returning the caller's default on any
 * miss or error. ContextHolder must hold a context before the first getInstance call.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.retry.BackgroundExecutor;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = null;
    /**
     * Fallback returned by getQuota when no config can be found, and by readLimit when the stored
     * value is outside 0 to 100.
     */
    private static final int DEFAULT_LIMIT = 100;
    private EventDbHelper dbHelper;
    /**
     * Cache of loaded entries by name; loadConfig is the only method here that fills it.
     */
    private ConcurrentHashMap<String, CacheEntry> configs = new ConcurrentHashMap<>();
    /**
     * True once saveEntries has written a name and false after loadConfig reloads it; getEntry and
     * findItem reload while it is true, but getQuota only checks whether the entry is missing.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();

    /**
     * Runs once, when InstanceHolder is first initialized, so the context must already be
     * available from ContextHolder at that point.
     */
    private ConfigManager() {
        Context context = ContextHolder.getContext();
        dbHelper = new EventDbHelper(context);
    }

    /**
     * The JVM initializes this class on the first getInstance call and runs the constructor
     * exactly once, even if several threads make that first call at the same time.
     */
    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Static accessor that hands the helper to code outside this class.
     */
    public static EventDbHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    /**
     * Static bridge that lets code outside this class run the private batch write.
     */
    public static void saveEntries(ConfigManager manager, ArrayList<CacheEntry> list) {
        manager.saveEntries(list);
    }

    /**
     * Does not wait: the caller gets no result and sees no error from the write.
     */
    public void saveAsync(ArrayList<CacheEntry> useList) {
        BackgroundExecutor.post(new EventBatchTask(this, useList));
    }

    /**
     * Wraps the delete task with a null result and blocks with no timeout until it finishes; a
     * failure or interruption is printed and swallowed, so the caller cannot tell whether the
     * delete succeeded.
     */
    public void refreshSync(String key) {
        EventDeleteTask fuckTask = new EventDeleteTask(this, key);
        FutureTask<Boolean> task = new FutureTask(fuckTask, null);
        BackgroundExecutor.post(task);
        try {
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将[json]保存至数据库
     */
    private void saveEntries(ArrayList<CacheEntry> eventList) {
        // Upserts each entry by name inside one transaction: it counts rows that match the name,
        // updates them if there is at least one, and inserts otherwise.
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // If any entry throws, the transaction is never marked successful, so endTransaction
            // rolls back every row in the batch.
            db.beginTransaction();

            String where = Base64DecryptUtils.decrypt(new byte[]{}, 250);
            for (CacheEntry entry : eventList) {
                ContentValues value = new ContentValues();
                value.put(Base64DecryptUtils.decrypt(new byte[]{}, 33), entry.name);
                value.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), entry.time);
                // Params and type are only put when non-null, so on update a null field leaves the
                // stored column as it was.
                if (entry.params != null) {
                    value.put(Base64DecryptUtils.decrypt(new byte[]{}, 70), entry.params.toString());
                }

                if (entry.type != null) {
                    value.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), entry.type);
                }

                String[] whereArgs = {entry.name};
                long count = DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 89), where, whereArgs);
                if (count > 0) {
                    int rows = db.update(HexDecryptUtils.decrypt(new byte[]{}, 212), value, where, whereArgs);
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 206) + rows);
                } else {
                    // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that
                    // value is only logged.
                    long inserted = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 91), null, value);
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 36) + inserted);
                }
                // Set before the commit, so a batch that is later rolled back still marks its
                // names dirty; the next read then reloads the rows that were not changed.
                dirtyFlags.put(entry.name, true);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 230), e);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 71) + e);
                }
            }
        }
    }

    /**
     * Returns "" when there is no entry or no params; optString also gives "" when the attribute
     * is missing.
     */
    public String getExtra(String key) {
        CacheEntry entry = getEntry(key);
        if (entry != null && entry.params != null) {
            return entry.params.optString(Base64DecryptUtils.decrypt(new byte[]{}, 130));
        }
        return "";
    }

    /**
     * Yields 0 both when there is no entry and when optInt finds no convertible value.
     */
    public int getIntValue(String key) {
        CacheEntry entry = getEntry(key);
        if (entry != null && entry.params != null) {
            return entry.params.optInt(HexDecryptUtils.decrypt(new byte[]{}, 203));
        }
        return 0;
    }

    /**
     * Can return null when the entry exists but its type is null; "" is returned only when there
     * is no entry.
     */
    public String getTextValue(String key) {
        CacheEntry entry = getEntry(key);
        if (entry != null) {
            return entry.type;
        }
        return "";
    }

    /**
     * Returns null for an empty key. If a reload fails or finds nothing, the old cached value is
     * returned and a dirty flag stays true, so every later call tries the load again.
     */
    public CacheEntry getEntry(String key) {
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 2),
                HexDecryptUtils.decrypt(new byte[]{}, 140) + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 103),
                Base64DecryptUtils.decrypt(new byte[]{}, 176) + dirtyFlags
                        + Base64DecryptUtils.decrypt(new byte[]{}, 111)
                        + String.valueOf(configs.get(key)));
        try {
            if (configs.get(key) == null ||
                    (dirtyFlags.containsKey(key) && dirtyFlags.get(key))) {
                loadConfig(key);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                    Base64DecryptUtils.decrypt(new byte[]{}, 5) + e.getMessage());
        }
        return configs.get(key);
    }

    /**
     * Returns defaultV when no item matches, and also when the attribute is missing or not
     * convertible, because JSONObject.getBoolean then throws.
     */
    public boolean getBoolean(String key, String eventType, String attributes, boolean defaultV) {
        try {
            JSONObject item = findItem(key, eventType);
            if (item == null) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 166));
                return defaultV;
            }
            return item.getBoolean(attributes);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 218),
                    HexDecryptUtils.decrypt(new byte[]{}, 246) + e.toString());
            return defaultV;
        }
    }

    public String getString(String key, String eventType, String attributes, String defaultV) {
        try {
            JSONObject item = findItem(key, eventType);
            if (item == null) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 85));
                return defaultV;
            }
            return item.getString(attributes);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 161),
                    Base64DecryptUtils.decrypt(new byte[]{}, 235) + e.toString());
            return defaultV;
        }
    }

    /**
     * JSONObject.getInt converts numeric strings, so an item {"x":"7"} gives 7 for attribute "x",
     * while {"x":"abc"} throws and returns defaultV.
     */
    public int getInt(String key, String eventType, String attributes, int defaultV) {
        try {
            JSONObject item = findItem(key, eventType);
            if (item == null) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 230));
                return defaultV;
            }
            return item.getInt(attributes);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 89),
                    Base64DecryptUtils.decrypt(new byte[]{}, 145) + e.toString());
            return defaultV;
        }
    }

    public long getLong(String key, String eventType, String attributes, long defaultV) {
        try {
            JSONObject item = findItem(key, eventType);
            if (item == null) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 121));
                return defaultV;
            }
            return item.getLong(attributes);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 207),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0) + e.toString());
            return defaultV;
        }
    }

    public double getDouble(String key, String eventType, String attributes, double defaultV) {
        try {
            JSONObject item = findItem(key, eventType);
            if (item == null) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 58));
                return defaultV;
            }
            return item.getDouble(attributes);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 210),
                    HexDecryptUtils.decrypt(new byte[]{}, 34) + e.toString());
            return defaultV;
        }
    }

    /**
     * Returns DEFAULT_LIMIT for an empty key or when no entry exists even after a load attempt. It
     * loads only a missing entry; the dirty reload happens inside getInt through findItem.
     */
    public long getQuota(String key, String eventType) {
        if(TextUtils.isEmpty(key)) {
            return DEFAULT_LIMIT;
        }
        try {
            if(configs.get(key) == null) {
                loadConfig(key);
            }

            if (configs.get(key) != null) {
                int value = getInt(key, eventType, Base64DecryptUtils.decrypt(new byte[]{}, 96), -1);
                // -1 means the attribute was absent or unreadable, and a stored value of exactly
                // -1 looks the same; both cases fall back to entry.eventId.
                if (value == -1) {
                    CacheEntry entry = configs.get(key);
                    if (entry != null) {
                        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 129)
                                + entry.eventId);
                        return entry.eventId;
                    }
                }
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 38) + value);
                return value;
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 93),
                    HexDecryptUtils.decrypt(new byte[]{}, 126) + e.toString());
        }
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 117));
        return DEFAULT_LIMIT;
    }

    /**
     * optInt defaults to 100, and anything outside 0 to 100 is clamped to DEFAULT_LIMIT: 150 gives
     * 100, -5 gives 100, and 0 stays 0.
     */
    private static int readLimit(JSONObject event) {
        int limit = DEFAULT_LIMIT;
        try {
            limit = event.optInt(HexDecryptUtils.decrypt(new byte[]{}, 97), 100);
            if (limit < 0 || limit > 100) {
                return DEFAULT_LIMIT;
            }
        } catch (Exception e) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 46) + e.getMessage());
        }
        return limit;
    }

    /**
     * Public entry point to readLimit for callers outside this class.
     */
    public static int parseLimit(JSONObject item) {
        return readLimit(item);
    }

    /**
     * 从数据库加载配置
     */
    public void loadConfig(String key) {
        // The query runs on BackgroundExecutor while this thread waits at most five seconds for
        // the result.
        RecordQueryTask fuckTask = new RecordQueryTask(this, key);
        FutureTask<CacheEntry> task = new FutureTask(fuckTask);
        BackgroundExecutor.post(task);
        try {
            CacheEntry entry = task.get(5, TimeUnit.SECONDS);
            // A null result, a timeout or an exception leaves both the cached entry and its dirty
            // flag unchanged.
            if (entry != null) {
                configs.put(key, entry);
                dirtyFlags.put(key, false);
                if (Logger.debugEnabled) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 185) + key + HexDecryptUtils.decrypt(new byte[]{}, 140) + entry.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 19),
                    HexDecryptUtils.decrypt(new byte[]{}, 29) + e.toString());
        }
    }

    /**
     * Reads a boolean stored directly under the eventType key in params, not from the items array.
     * It returns false when the key is absent; optBoolean also accepts the string "true".
     */
    public boolean getFlag(String key, String eventType) {
        try {
            CacheEntry entry = getEntry(key);
            if (entry != null && entry.params != null) {
                if (entry.params.has(eventType)) {
                    return entry.params.optBoolean(eventType);
                }
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 8) + e.toString());
        }
        return false;
    }

    /**
     * Returns the first array element whose event field equals eventType; TextUtils.equals also
     * handles a missing field without throwing.
     */
    private JSONObject findItem(String key, String eventType) {
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(eventType)) {
            return null;
        }

        try {
            if (configs.get(key) == null || (dirtyFlags.containsKey(key) && dirtyFlags.get(key))) {
                loadConfig(key);
            }
            CacheEntry entry = configs.get(key);
            if (entry == null || entry.params == null) {
                return null;
            }
            JSONArray list = entry.params.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 128));
            if (list == null) {
                return null;
            }
            for (int i = 0; i < list.length(); i++) {
                // A non-object element throws here, which ends the search with null even if a
                // later element would have matched.
                JSONObject item = list.getJSONObject(i);
                String event = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 97));
                if (TextUtils.equals(eventType, event)) {
                    if(Logger.debugEnabled) {
                        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 237),
                                Base64DecryptUtils.decrypt(new byte[]{}, 186) + (item != null ? item.toString() : ""));
                    }
                    return item;
                }
            }

        } catch (Exception e) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 41),
                    HexDecryptUtils.decrypt(new byte[]{}, 16) + e.toString());
        }
        return null;
    }
}
