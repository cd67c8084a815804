/*
 * Keeps device, user, channel and session identifiers plus a JSON array of keyed events in static
 * fields, which every caller shares, and mirrors each change into PrefsStore. Values arrive
 * through onMessage or applyConfig; loadFromPrefs restores them from storage, so until one of
 * these runs the fields are empty and data is null. report builds a parameter map from the
 * non-empty fields. It first prunes expired events once, then merges ReportManager's extra params
 * and passes the map to SessionTracker.trackEvent.
 */
package analytics.session;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import analytics.report.ReportManager;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefsStore;
import app.asset.loader.TimeSync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    public static AnalyticsManager mInstance;

    public static String userId = "";

    public static String sessionId = "";

    public static String channelId = "";

    /**
     * Holds JSON objects that each carry an event key and three string fields; it stays null until
     * loadFromPrefs parses saved text or applyConfig creates it.
     */
    public static JSONArray data;

    public static String deviceId = "";

    /**
     * Set on the first pruning pass, so expired events are removed at most once per process.
     */
    public static boolean checkDeleteOldEventArrayObject = false;

    /**
     * TextUtils.isEmpty treats null as empty, so a null or empty value never overwrites what is
     * already stored.
     */
    public static void saveIfPresent(String key, String value) {
        if (!TextUtils.isEmpty(value))
            PrefsStore.putString(key, value);
    }

    public static AnalyticsManager getInstance() {
        if (mInstance == null)
            mInstance = new AnalyticsManager();
        return mInstance;
    }

    /**
     * Runs three independent blocks, each gated by its own containsKey check, so one map can set
     * the device id, one identity field and one event together. Any Throwable, such as a
     * ClassCastException from a non-String value, is printed and skips the remaining blocks.
     */
    public static void applyConfig(Map<String,Object> config) {
        try {
            String eventValue;
            if (config.containsKey(HexDecryptUtils.decrypt(new byte[] {}, 15))) {

                deviceId = (String)config.get(Base64DecryptUtils.decrypt(new byte[] {}, 30));

                saveIfPresent(HexDecryptUtils.decrypt(new byte[] {}, 53), deviceId);
            }
            if (config.containsKey(HexDecryptUtils.decrypt(new byte[] {}, 97))) {

                String idType = (String)config.get(Base64DecryptUtils.decrypt(new byte[] {}, 170));

                String idValue = (String)config.get(Base64DecryptUtils.decrypt(new byte[] {}, 249));

                // The type string picks which one of the three identity fields takes idValue; an
                // unmatched type changes nothing.
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[] {}, 250), idType)) {

                    userId = idValue;

                    saveIfPresent(Base64DecryptUtils.decrypt(new byte[] {}, 125), userId);

                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[] {}, 80), idType)) {

                    channelId = idValue;

                    saveIfPresent(Base64DecryptUtils.decrypt(new byte[] {}, 64), channelId);

                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[] {}, 46), idType)) {

                    sessionId = idValue;

                    saveIfPresent(Base64DecryptUtils.decrypt(new byte[] {}, 123), sessionId);
                }
            }
            if (config.containsKey(HexDecryptUtils.decrypt(new byte[] {}, 14))) {

                String eventKey = (String)config.get(HexDecryptUtils.decrypt(new byte[] {}, 100));

                // The optional fields default to empty strings, so a stored event always gets all
                // four fields.
                eventValue = "";
                String eventTag = "";
                String eventExtra = "";
                if (config.containsKey(HexDecryptUtils.decrypt(new byte[] {}, 124)))
                    eventValue = (String)config.get(HexDecryptUtils.decrypt(new byte[] {}, 235));

                if (config.containsKey(Base64DecryptUtils.decrypt(new byte[] {}, 87)))
                    eventExtra = (String)config.get(Base64DecryptUtils.decrypt(new byte[] {}, 116));

                if (config.containsKey(HexDecryptUtils.decrypt(new byte[] {}, 228)))
                    eventTag = (String)config.get(HexDecryptUtils.decrypt(new byte[] {}, 53));

                // Update the entry with the same key if present, otherwise append a new one
                boolean isNew = true;
                // Linear scan: the first matching entry is overwritten in place and the loop
                // stops, so at most one entry changes per call.
                if (data != null && data.length() > 0) {

                    for (int i = 0; i < data.length(); i++) {

                        JSONObject event = (JSONObject)data.get(i);

                        if (event.has(Base64DecryptUtils.decrypt(new byte[] {}, 174)) && TextUtils.equals(event
                                .getString(Base64DecryptUtils.decrypt(new byte[] {}, 20)), eventKey)) {

                            event.put(HexDecryptUtils.decrypt(new byte[] {}, 228), eventKey);

                            event.put(HexDecryptUtils.decrypt(new byte[] {}, 84), eventValue);

                            event.put(HexDecryptUtils.decrypt(new byte[] {}, 147), eventExtra);

                            event.put(HexDecryptUtils.decrypt(new byte[] {}, 43), eventTag);

                            isNew = false;
                            break;
                        }
                    }
                } else if (data == null) {

                    // An existing but empty array falls through to the append branch unchanged.
                    data = new JSONArray();
                }
                if (isNew) {

                    JSONObject event = new JSONObject();

                    event.put(Base64DecryptUtils.decrypt(new byte[] {}, 179), eventKey);

                    event.put(HexDecryptUtils.decrypt(new byte[] {}, 197), eventValue);

                    event.put(HexDecryptUtils.decrypt(new byte[] {}, 176), eventExtra);

                    event.put(HexDecryptUtils.decrypt(new byte[] {}, 18), eventTag);

                    data.put(event);
                }

                // The whole array is serialized on every event update, so the stored copy matches
                // memory after each call.
                saveIfPresent(HexDecryptUtils.decrypt(new byte[] {}, 161), data.toString());
            }

        } catch (Throwable throwable) {

            throwable.printStackTrace();
        }
    }

    public static void removeExpiredEvents() {
        // A synced time of 0 returns without setting the flag, so a later call tries again.
        if (TimeSync.getInstance().getCurrentDate().getTime() != 0 && !checkDeleteOldEventArrayObject) {

            checkDeleteOldEventArrayObject = true;
            if (data != null && data.length() > 0)
                for (int i = 0; i < data.length(); i++) {
                    try {
                        JSONObject event = (JSONObject)data.get(i);

                        if (!event.has(HexDecryptUtils.decrypt(new byte[] {}, 183)))
                            continue;

                        String[] storedParts = event.getString(HexDecryptUtils.decrypt(new byte[] {}, 149))
                                .split(Base64DecryptUtils.decrypt(new byte[] {}, 6));

                        Date now = new Date(TimeSync.getInstance()
                                .getCurrentDate().getTime());

                        // Parts are compared in order, and a later part decides only when the
                        // earlier ones are equal. For example, current 3,7,12 against stored
                        // 3,7,11 removes the entry, while stored 3,8,1 keeps it. Removal also
                        // needs KITKAT or later, since JSONArray.remove exists only from that
                        // level. The i-- makes the element that shifts into slot i get checked
                        // next.
                        String[] currentParts = (new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[] {}, 44)))
                                .format(now)
                                .split(Base64DecryptUtils.decrypt(new byte[] {}, 86));

                        // Remove the entry when its stored date parts are earlier than the current ones
                        if ((Integer.parseInt(currentParts[0]) > Integer.parseInt(storedParts[0]) || Integer
                                .parseInt(currentParts[0]) == Integer.parseInt(storedParts[0]) && Integer
                                .parseInt(currentParts[1]) > Integer.parseInt(storedParts[1]) || Integer
                                .parseInt(currentParts[0]) == Integer.parseInt(storedParts[0]) && Integer
                                .parseInt(currentParts[1]) == Integer.parseInt(storedParts[1]) && Integer
                                .parseInt(currentParts[2]) > Integer.parseInt(storedParts[2])) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)

                            data.remove(i--);
                    } catch (Throwable throwable) {
                        // An entry with too few parts or non-numeric parts throws here; it is
                        // logged and kept, and the loop moves on.
                        throwable.printStackTrace();
                    }
                }
        }
    }

    /**
     * Missing keys yield empty strings. data is left as it was, possibly null, when the saved text
     * is empty or fails to parse.
     */
    public void loadFromPrefs() {

        deviceId = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[] {}, 221), "");

        userId = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[] {}, 56), "");

        channelId = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[] {}, 32), "");

        sessionId = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[] {}, 97), "");

        String saved = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[] {}, 48), "");
        if (saved.length() > 0) {

            try {

                data = new JSONArray(saved);

            } catch (JSONException jsonException) {

                jsonException.printStackTrace();
            }
        }
    }

    /**
     * Returns a new three-entry map on each call, with code boxed as an Integer.
     */
    public HashMap<String, Object> buildParams(int code, String name, String value) {

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 212), Integer.valueOf(code));

        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 3), name);

        params.put(HexDecryptUtils.decrypt(new byte[] {}, 24), value);
        return params;
    }

    /**
     * The two checks are independent; the first stores only the device id, while a match in the
     * second hands the whole map to applyConfig.
     */
    public void onMessage(String type, Map<String,Object> params) {

        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[] {}, 11), type)
                && params.containsKey(HexDecryptUtils.decrypt(new byte[] {}, 230))) {
            deviceId = (String)params.get(HexDecryptUtils.decrypt(new byte[] {}, 1));

            saveIfPresent(Base64DecryptUtils.decrypt(new byte[] {}, 170), deviceId);
        }

        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[] {}, 199), type) || TextUtils.equals(HexDecryptUtils.decrypt(new byte[] {}, 21), type))
            applyConfig(params);
    }

    /**
     * The code is sent as a string. Identity fields are added only when non-empty, and pruning
     * runs before the events are added, so expired entries are not sent.
     */
    public void report(int code) {

        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[] {}, 113), HexDecryptUtils.decrypt(new byte[] {}, 168));

        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 40), code + "");
        if (!TextUtils.isEmpty(deviceId))

            params.put(HexDecryptUtils.decrypt(new byte[] {}, 135), deviceId);

        if (!TextUtils.isEmpty(userId))

            params.put(HexDecryptUtils.decrypt(new byte[] {}, 159), userId);

        if (!TextUtils.isEmpty(channelId))

            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 138), channelId);

        if (!TextUtils.isEmpty(sessionId))

            params.put(HexDecryptUtils.decrypt(new byte[] {}, 241), sessionId);
        if (data != null && data.length() > 0) {

            removeExpiredEvents();
            // Pruning may have emptied the array, in which case the event key is left out
            // entirely.
            if (data.length() > 0)
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 198), data.toString());
        }
        HashMap<?, ?> extraParams = ReportManager.getInstance().params;

        if (extraParams != null && extraParams.size() > 0) {

            // Merged last, so these entries replace any same-named keys set above.
            params.putAll((Map)extraParams);

            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[] {}, 53), Base64DecryptUtils.decrypt(new byte[] {}, 223) + extraParams.size());
        }
        SessionTracker.getInstance()
                .trackEvent(Base64DecryptUtils.decrypt(new byte[] {}, 156), params);
    }
}
