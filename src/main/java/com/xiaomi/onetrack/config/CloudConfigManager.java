/*
 * Fetches per-event configuration from a remote server, caches the results through ConfigManager,
 * and uses per-event expiry times to limit how often each event is requested. A request starts in
 * uploadItem or uploadList and goes through doUpload. doUpload builds a map of device and app
 * fields plus a JSON array of event names with their cached text values, sends it with
 * HttpUtils.sendParams, and passes the returned string to parseResponse. On a success code,
 * parseResponse records a thirty-minute expiry per event, and applyConfigs routes each returned
 * item to one of three save paths by weight and flag, then writes default entries for requested
 * events that came back missing. The static fetching flag lets one doUpload run at a time, and
 * ConfigHandler on the main looper hands string messages with what 0 to a background task.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigProvider;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigManager {
    private static final String HEX_STRING_135 = HexDecryptUtils.decrypt(new byte[]{}, 135);
    public static final String BASE64_STRING_163 = Base64DecryptUtils.decrypt(new byte[]{}, 163);
    public static final String BASE64_STRING_36 = Base64DecryptUtils.decrypt(new byte[]{}, 36);
    public static final String HEX_STRING_178 = HexDecryptUtils.decrypt(new byte[]{}, 178);
    public static final String HEX_STRING_181 = HexDecryptUtils.decrypt(new byte[]{}, 181);
    public static final String HEX_STRING_30 = HexDecryptUtils.decrypt(new byte[]{}, 30);
    public static final String HEX_STRING_89 = HexDecryptUtils.decrypt(new byte[]{}, 89);
    public static final String HEX_STRING_143 = HexDecryptUtils.decrypt(new byte[]{}, 143);
    private static final String HEX_STRING_106 = HexDecryptUtils.decrypt(new byte[]{}, 106);
    private static final String BASE64_STRING_24 = Base64DecryptUtils.decrypt(new byte[]{}, 24);
    private static final String HEX_STRING_92 = HexDecryptUtils.decrypt(new byte[]{}, 92);
    public static final String BASE64_STRING_148 = Base64DecryptUtils.decrypt(new byte[]{}, 148);
    private static final String HEX_STRING_20 = HexDecryptUtils.decrypt(new byte[]{}, 20);
    private static final String BASE64_STRING_180 = Base64DecryptUtils.decrypt(new byte[]{}, 180);
    private static final String BASE64_STRING_112 = Base64DecryptUtils.decrypt(new byte[]{}, 112);
    private static final String BASE64_STRING_232 = Base64DecryptUtils.decrypt(new byte[]{}, 232);

    /**
     * parseResponse compares the response code only against this value; any other code leaves both
     * expireTimes and the cache as they were.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_UPDATE = 1;
    private static final int CODE_DELETE = 2;

    /**
     * Zero lower bound used in isInCooldown: a stored expiry whose distance from now is negative
     * counts as already passed.
     */
    private static final int FLAG_NONE = 0;
    /**
     * 1,800,000 ms. markRequested sets each event's expiry this far ahead, and isInCooldown treats
     * anything further ahead as invalid.
     */
    private static final long THIRTY_MINUTES_MS = 30 * 60 * 1000;
    /**
     * 172,800,000 ms, which still fits in int arithmetic before widening. A cached entry time
     * further ahead than this is treated as stale by isCacheValid.
     */
    private static final long TWO_DAYS_MS = 48 * 60 * 60 * 1000;

    /**
     * Value that parseWeight returns for weights outside 0..100.
     */
    private static final int MAX_WEIGHT = 100;

    /**
     * Held true for the length of one doUpload. A call that finds it already set returns at once,
     * and its events are not queued for later.
     */
    private static AtomicBoolean fetching = new AtomicBoolean(false);

    /**
     * Maps event name to the wall-clock millisecond at which its request window ends.
     * markRequested writes it and isInCooldown reads it; it is never cleared, so it holds one
     * entry per event ever requested successfully.
     */
    private static ConcurrentHashMap<String, Long> expireTimes = new ConcurrentHashMap<>();

    /**
     * Created when the class is loaded and bound to the main looper, so handleMessage always runs
     * on the main thread.
     */
    private static ConfigHandler handler =
            new ConfigHandler(Looper.getMainLooper());
    /**
     * Shared with other classes through getStatusMap, which returns it as a raw type; no method of
     * this class reads or writes its entries.
     */
    private static ConcurrentHashMap<String, Boolean> statusMap =
            new ConcurrentHashMap<String, Boolean>();

    public static ConcurrentHashMap getStatusMap() {
        return statusMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }


    /**
     * The private constructor means the static handler field holds the only instance made in this
     * class.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 163),
                    HexDecryptUtils.decrypt(new byte[]{}, 184) + msg.what);
            // Only what == 0 is acted on; every other message is just logged by the line above.
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        // A non-String obj throws ClassCastException here, which the catch below
                        // logs instead of letting it reach the looper.
                        String data = (String) msg.obj;
                        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 133),
                                HexDecryptUtils.decrypt(new byte[]{}, 235) + data);
                        // Processing moves off the main thread; the handler itself is passed along
                        // with the data.
                        TaskExecutor.execute(new HandleDataTask(this, data));
                    } catch (Exception e) {
                        Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 230),
                                Base64DecryptUtils.decrypt(new byte[]{}, 111) + e.getMessage());
                    }
                } else {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 223),
                            HexDecryptUtils.decrypt(new byte[]{}, 91));
                }
            }
        }
    }

    /**
     * Returns exactly what isInCooldown returns, so true means no request window is currently open
     * for this event.
     */
    public static boolean shouldRefresh(String eventName) {
        return isInCooldown(eventName);
    }

    /**
     * Returns false when offline, and true when nothing is cached for the event. Otherwise it
     * returns true when the entry time has passed or lies more than two days ahead. Example: now
     * 10,000 and time 5,000 gives true; time 20,000 gives false.
     */
    private static boolean isCacheValid(String eventName) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                    HexDecryptUtils.decrypt(new byte[]{}, 175));
            return false;
        }

        CacheEntry entry = ConfigManager.getInstance().getEntry(eventName);

        if (entry == null) {
            return true;
        }

        long time = entry.time;

        return (time < System.currentTimeMillis()) ||
                (time - System.currentTimeMillis() > TWO_DAYS_MS);
    }

    /**
     * Returns true when no expiry is stored, when the stored expiry has passed, or when it lies
     * more than thirty minutes ahead. Example: markRequested at t stores t+1,800,000. At t+600,000
     * the difference is 1,200,000, inside [0, 1,800,000], so the result is false until
     * t+1,800,000.
     */
    private static boolean isInCooldown(String eventName) {
        Long time = expireTimes.get(eventName);

        return time == null ||
                (time - System.currentTimeMillis() < FLAG_NONE
                        || time - System.currentTimeMillis() > THIRTY_MINUTES_MS);
    }

    /**
     * Sends the whole list with no network or cache check; only the disabled and fetching checks
     * in doUpload apply.
     */
    public static void uploadList(List eventList) {
        doUpload(eventList);
    }

    /**
     * Wraps the single event in a new mutable list, so removeStale can later remove from it
     * without touching caller data.
     */
    public static void uploadItem(String eventName) {
        if (isCacheValid(eventName)) {
            List<String> eventList = new ArrayList<String>();
            eventList.add(eventName);
            doUpload(eventList);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 104),
                    Base64DecryptUtils.decrypt(new byte[]{}, 71));
        }
    }

    /**
     * One object per event, pairing its name with ConfigManager's text value for it. If a put
     * throws, the exception is printed and the array built so far is still returned.
     */
    private static String buildRequestJson(List<String> eventNames) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < eventNames.size(); i++) {
                JSONObject itemObj = new JSONObject();
                String eventName = eventNames.get(i);
                itemObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 180), eventName);
                itemObj.put(HexDecryptUtils.decrypt(new byte[]{}, 41),
                        ConfigManager.getInstance().getTextValue(eventName));
                jsonArray.put(itemObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray.toString();
    }

    /**
     * Returns immediately; the JSON is posted by PostRequestTask on TaskExecutor.
     */
    public static void postRequest(final String postJson) {
        TaskExecutor.execute(new PostRequestTask(postJson));
    }

    /**
     * Returns quietly on null or empty input, and also when the code is not CODE_SUCCESS. All
     * parse and apply errors are logged by the catch block and never rethrown.
     */
    public static void parseResponse(String response, List<String> eventList) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject result = new JSONObject(response);
            int code = result.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 235));

            if (code == CODE_SUCCESS) {
                // Expiries are recorded before the payload is read, so a response with a missing
                // data object still opens the thirty-minute window before the lookup throws into
                // the catch.
                CloudConfigManager.markRequested(eventList);

                JSONObject data = result.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 231));
                JSONArray items = data.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 10));

                applyConfigs(items, eventList);
            }

        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 9),
                    HexDecryptUtils.decrypt(new byte[]{}, 207) + e.toString());
        }
    }

    /**
     * Each listed event gets now plus thirty minutes, and a repeated name just overwrites its own
     * entry. A null or empty list does nothing.
     */
    private static void markRequested(List<String> eventList) {
        if (eventList != null && eventList.size() != 0) {

            for (int i = 0; i < eventList.size(); i++) {
                expireTimes.put(eventList.get(i), System.currentTimeMillis() + THIRTY_MINUTES_MS);
            }
        }
    }

    private static void doUpload(final List<String> eventList) {
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 32),
                Base64DecryptUtils.decrypt(new byte[]{}, 131) + eventList.toString());

        // This check comes before the compareAndSet, so a disabled call never takes the fetching
        // flag.
        if (DeviceInfoUtil.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
            return;
        }

        // Atomically claims the flag; a concurrent caller loses here and returns without sending
        // anything.
        if (!fetching.compareAndSet(false, true)) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        try {
            Context ctx = ContextHolder.getContext();

            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                    OaidManager.getInstance().getOaid(ctx));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 195),
                    DeviceInfoUtil.getDeviceId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 68),
                    DeviceInfoUtil.getOsVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 91),
                    DeviceInfoUtil.isInternational() ? HexDecryptUtils.decrypt(new byte[]{}, 26)
                            : Base64DecryptUtils.decrypt(new byte[]{}, 10));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                    HexDecryptUtils.decrypt(new byte[]{}, 90));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                    ContextHolder.getChannel());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 183),
                    DeviceInfoUtil.getModel());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 115),
                    DeviceUtil.getImei(ctx));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 194),
                    DeviceInfoUtil.getRegion());
            // The event list is sent as a JSON string built from ConfigManager's current values.
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 208),
                    buildRequestJson(eventList));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 35),
                    ContextHolder.getAppId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 69),
                    HexDecryptUtils.decrypt(new byte[]{}, 49));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 248),
                    HexDecryptUtils.decrypt(new byte[]{}, 161));

            String serverUrl = ConfigProvider.getInstance().getConfigUrl();
            String url = serverUrl;
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                    Base64DecryptUtils.decrypt(new byte[]{}, 138) + url);
            // The return value of sendParams replaces url and is what parseResponse receives as
            // the response body.
            url = HttpUtils.sendParams(url, params, true);

            byte[] tagData = new byte[16];
            tagData[0] = -16;
            tagData[1] = -128;
            tagData[2] = -16;
            tagData[3] = -77;
            tagData[4] = -36;
            tagData[5] = -78;
            tagData[6] = -44;
            tagData[7] = -67;
            tagData[8] = -38;
            tagData[9] = -113;
            tagData[10] = -1;
            tagData[11] = -101;
            tagData[12] = -6;
            tagData[13] = -114;
            tagData[14] = -21;
            tagData[15] = -103;
            Logger.debug(HexDecryptUtils.decrypt(tagData, 177),
                    Base64DecryptUtils.decrypt(new byte[]{}, 94) + url);
            // parseResponse catches its own exceptions, so the catch below mainly covers parameter
            // collection and sending.
            parseResponse(url, eventList);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 201),
                    Base64DecryptUtils.decrypt(new byte[]{}, 16) + e.getMessage());
        } finally {
            // Always cleared, even after an exception, so a failed request does not block later
            // calls.
            fetching.set(false);
        }

    }

    /**
     * Expiry time is now plus 24 hours plus a random offset in [0, 86,400,000). Example: an offset
     * of 3,600,000 gives now+90,000,000, which spreads cache expiry across a day. All entries from
     * one response share that time.
     */
    private static void applyConfigs(JSONArray items, List<String> eventList) throws JSONException {
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 202),
                HexDecryptUtils.decrypt(new byte[]{}, 184));
        long random = (long) new Random().nextInt(24 * 60 * 60 * 1000);
        long time = System.currentTimeMillis() + 24 * 60 * 60 * 1000 + random;
        List<String> existEvents = new ArrayList<String>();

        // A null or empty item array stores default entries for every requested event.
        if (items == null || items.length() <= 0) {
            saveDefaults(eventList, time);
            return;
        }

        for (int i = 0; i < items.length(); i++) {
            JSONObject jsonObject = items.optJSONObject(i);
            // A null item gets an empty name and is skipped, so it neither counts toward
            // existEvents nor gets saved.
            String name = jsonObject == null ? ""
                    : jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 158));
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 70),
                    HexDecryptUtils.decrypt(new byte[]{}, 181) + name);
            if (!TextUtils.isEmpty(name)) {
                existEvents.add(name);
                saveItem(name, jsonObject, time);
            }
        }

        // Events that were requested but not returned get defaults here.
        removeStale(eventList, time, existEvents);
    }

    /**
     * The item's weight defaults to 0 when absent. If the cached value is positive and the new
     * weight is not higher, only name and time are refreshed. Example: cached 5, new 3 gives a
     * minimal entry; cached 0 always goes to the flag check.
     */
    private static void saveItem(String eventName, JSONObject jsonObject, long time) throws JSONException {
        int weight = jsonObject == null ? 0
                : jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 164));
        int aheadWeight = ConfigManager.getInstance().getIntValue(eventName);
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 158),
                HexDecryptUtils.decrypt(new byte[]{}, 134) + aheadWeight
                        + Base64DecryptUtils.decrypt(new byte[]{}, 149) + weight);

        if (aheadWeight > 0 && weight <= aheadWeight) {
            saveMinimalEntry(jsonObject, time);
        } else {
            int flag = jsonObject != null
                    ? jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 27)) : -1;
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 105),
                    Base64DecryptUtils.decrypt(new byte[]{}, 246) + flag);
            // Flags 0 and 1 share the weighted path and flag 2 takes the full merge path; any
            // other value, including a missing field read as 0 by optInt, follows the same rule.
            if (flag == 0 || flag == 1) {
                saveWeightedEntry(jsonObject, time, weight);
            } else if (flag == 2) {
                saveFullEntry(jsonObject, time);
            } else {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 9),
                        Base64DecryptUtils.decrypt(new byte[]{}, 164));
            }
        }
    }

    /**
     * Saves an entry only when the item has the required key. Its params are the item with
     * children merged from the cache; if mergeChildren fails, params is null but the entry is
     * still saved.
     */
    private static void saveFullEntry(JSONObject jsonObject, long time) {
        ArrayList<CacheEntry> entries = new ArrayList<CacheEntry>();
        if (jsonObject == null || !jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 198),
                    Base64DecryptUtils.decrypt(new byte[]{}, 32));
        } else {
            CacheEntry entry = new CacheEntry();
            entry.type = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 236));
            entry.name = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 92));
            entry.eventId = parseWeight(jsonObject);
            entry.time = time;
            entry.params = mergeChildren(entry.name, jsonObject);
            entries.add(entry);
        }

        if (!entries.isEmpty()) {
            ConfigManager.getInstance().saveAsync(entries);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 243),
                    HexDecryptUtils.decrypt(new byte[]{}, 32));
        }
    }

    /**
     * Sets only name and time, leaving type, eventId and params at CacheEntry's defaults.
     */
    private static void saveMinimalEntry(JSONObject jsonObject, long time) {
        ArrayList<CacheEntry> entries = new ArrayList<CacheEntry>();
        if (jsonObject != null) {
            CacheEntry entry = new CacheEntry();
            entry.name = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 72));
            entry.time = time;
            entries.add(entry);
        }

        if (!entries.isEmpty()) {
            ConfigManager.getInstance().saveAsync(entries);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 81),
                    Base64DecryptUtils.decrypt(new byte[]{}, 193));
        }
    }

    private static void saveWeightedEntry(JSONObject jsonObject, long time, int weight)
            throws JSONException {
        ArrayList<CacheEntry> entries = new ArrayList<CacheEntry>();
        if (jsonObject != null) {
            CacheEntry entry = new CacheEntry();
            entry.type = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 124));
            entry.name = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 88));
            entry.eventId = parseWeight(jsonObject);
            entry.time = time;

            // Keep the previously cached child array when the response carries none
            if (!jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
                CacheEntry cacheEntry = ConfigManager.getInstance().getEntry(entry.name);
                if (cacheEntry != null && cacheEntry.params != null &&
                        cacheEntry.params.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 184)) != null) {
                    JSONArray configs = cacheEntry.params.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 94));
                    // Writes into the response object itself, which then becomes entry.params
                    // below.
                    jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 90), configs);
                }
            }

            entry.params = jsonObject;
            entries.add(entry);
        }

        if (!entries.isEmpty()) {
            ConfigManager.getInstance().saveAsync(entries);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 14),
                    Base64DecryptUtils.decrypt(new byte[]{}, 203));
        }
    }

    /**
     * A missing or non-numeric field reads as 100. Values outside 0..100 also become 100. Example:
     * 150 gives 100, -3 gives 100, 40 gives 40.
     */
    private static int parseWeight(JSONObject jsonObject) {
        try {
            int weight = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 131), 100);
            return weight < 0 || weight > 100 ? MAX_WEIGHT : weight;
        } catch (Exception e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 32),
                    HexDecryptUtils.decrypt(new byte[]{}, 135) + e.getMessage());
            return 100;
        }
    }

    /**
     * Combines the cached child array for the event with the item's new children and stores the
     * result back into the item. Any exception makes the method return null in place of the item.
     */
    private static JSONObject mergeChildren(String eventName, JSONObject jsonObject) {
        try {
            JSONArray childList = null;
            CacheEntry cacheEntry = ConfigManager.getInstance().getEntry(eventName);
            if (cacheEntry != null && cacheEntry.params != null) {
                childList = cacheEntry.params.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            }

            JSONArray addList = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 23));
            childList = mergeArrays(childList, addList);

            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 225), childList);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                    HexDecryptUtils.decrypt(new byte[]{}, 72) + e.toString());
            jsonObject =  null;
        }

        return jsonObject;
    }

    /**
     * result starts as the same array object as childList, so removals and appends change the
     * cached entry's array directly. For each new child, only the first existing child with the
     * same name is dropped.
     */
    private static JSONArray mergeArrays(JSONArray childList, JSONArray addList) {
        JSONArray result = childList;

        try {
            for (int i = 0; addList != null && i < addList.length(); i++) {
                JSONObject addObj = addList.optJSONObject(i);
                String addName = addObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 129));

                // Drop the existing child that the new one replaces
                for (int j = 0; result != null && j < result.length(); j++) {
                    JSONObject jsonObj = result.optJSONObject(j);
                    String name = jsonObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 24));
                    if (TextUtils.equals(addName, name)) {
                        result.remove(j);
                        break;
                    }
                }

                // && binds tighter than ||, so the new child is appended when it lacks the first
                // key, or when it has the second key and its value differs from the compared
                // string. When neither holds, the old child is dropped and nothing replaces it.
                // Example: cached [x, y] with a new y that fails the test leaves [x].
                if (!addObj.has(HexDecryptUtils.decrypt(new byte[]{}, 54))
                        || addObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 116))
                        && !TextUtils.equals(addObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 90)),
                        HexDecryptUtils.decrypt(new byte[]{}, 199))) {
                    // A null cached array is created only when something is actually appended;
                    // otherwise null is returned.
                    if (result == null) {
                        result = new JSONArray();
                    }

                    result.put(addObj);
                }
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 210),
                    Base64DecryptUtils.decrypt(new byte[]{}, 26) + e.toString());
        }

        return result;
    }

    /**
     * Runs only when the counts differ. It removes returned names from eventList, which changes
     * the caller's list, and saves defaults for the rest. Example: requested [a, b, c] with [a]
     * returned gives defaults for [b, c]. Equal counts with different names save nothing.
     */
    private static void removeStale(List<String> eventList, long time, List<String> existEvents) {
        try {
            if (eventList.size() != existEvents.size()) {
                eventList.removeAll(existEvents);
                saveDefaults(eventList, time);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 98),
                    Base64DecryptUtils.decrypt(new byte[]{}, 108) + e.toString());
        }
    }

    /**
     * Every entry gets eventId 100 and the shared expiry time. An empty list still calls saveAsync
     * with an empty list.
     */
    private static void saveDefaults(List<String> eventList, long time) {
        try {
            ArrayList<CacheEntry> entries = new ArrayList<CacheEntry>();
            for (int i = 0; i < eventList.size(); i++) {
                CacheEntry entry = new CacheEntry();
                entry.name = eventList.get(i);
                entry.eventId = 100L;
                entry.time = time;
                entries.add(entry);
            }

            ConfigManager.getInstance().saveAsync(entries);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 3),
                    HexDecryptUtils.decrypt(new byte[]{}, 183) + e.toString());
        }
    }

    /**
     * Returns immediately; the report is sent by PostReportTask on TaskExecutor.
     */
    public static void postReport(final JSONObject report) {
        TaskExecutor.execute(new PostReportTask(report));
    }
}
