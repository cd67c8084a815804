/*
 * Static wrapper over one private SharedPreferences file. init must run before any other method,
 * because every call goes through the static preferences field. Scalar getters and setters join a
 * prefix and a key into the stored key, while the map and string-set methods use the key as given.
 * Scalar writes commit synchronously; putMap and putStringSet2 apply asynchronously.
 */
package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefUtils {

    public static SharedPreferences preferences;

    public static void init(Context context) {
        // Later calls keep the file opened first, whatever context they pass.
        if (null == preferences) {
            preferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 129), Context.MODE_PRIVATE);
        }
    }

    public static void putString3(String pfx, String key, String value) {
        // commit blocks until the value is written, and its boolean result is discarded.
        preferences.edit().putString(buildKey(pfx, key), value).commit();
    }

    public static void putString(String pfx, String key, String value) {
        // Delegates to putString3, so both methods write the same prefixed key.
        putString3(pfx, key, value);
    }

    public static void putLong3(String pfx, String key, long value) {
        preferences.edit().putLong(buildKey(pfx, key), value).commit();
    }

    public static void putInt3(String pfx, String key, int value) {
        preferences.edit().putInt(buildKey(pfx, key), value).commit();
    }

    public static void putBoolean3(String pfx, String key, boolean value) {
        preferences.edit().putBoolean(buildKey(pfx, key), value).commit();
    }

    public static String getString(String pfx, String key, String defaultValue) {
        return preferences.getString(buildKey(pfx, key), defaultValue);
    }

    public static long getLong(String pfx, String key, long defaultValue) {
        return preferences.getLong(buildKey(pfx, key), defaultValue);
    }

    public static int getInt(String pfx, String key, int defaultValue) {
        return preferences.getInt(buildKey(pfx, key), defaultValue);
    }

    public static boolean getBoolean(String pfx, String key, boolean defaultValue) {
        return preferences.getBoolean(buildKey(pfx, key), defaultValue);
    }

    public static boolean contains(String pfx, String key) {
        return preferences.contains(buildKey(pfx, key));
    }

    public static String buildKey(String pfx, String key) {
        // This is plain concatenation: prefix "user_" and key "id" give "user_id", and ("a","bc")
        // and ("ab","c") map to the same stored key.
        return pfx + key;
    }

    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor edPref = preferences.edit();
        try {
            // The map is stored as one JSON string; if building it throws, the editor is still
            // applied with no change.
            edPref.putString(key, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        edPref.apply();
    }

    public static void putStringSet2(String key, Set<String> values) {
        preferences.edit().putStringSet(key, values).apply();
    }

    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String saved = preferences.getString(key, "");
        // An absent or empty entry returns null, not an empty map.
        if (saved.length() > 0) {
            HashMap<String, HashMap<String, String>> outputMap = new HashMap<>();
            try {
                JSONObject prefsMap = new JSONObject(saved);
                Iterator<String> keysItr = prefsMap.keys();
                while (keysItr.hasNext()) {
                    String k = keysItr.next();
                    // Each top-level value is read as a string and parsed as a flat string map; a
                    // parse error ends the loop and returns the entries gathered so far.
                    String v = prefsMap.getString(k);
                    outputMap.put(k, parseStringMap(v));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return outputMap;
        }
        return null;
    }

    public static HashMap<String, String> parseStringMap(String jsonString) {

        HashMap<String, String> stringMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                // Non-string values are turned into text by getString.
                String value = jsonObject.getString(key);
                stringMap.put(key, value);
            }
        } catch (JSONException e) {
            // Invalid JSON yields whatever entries were added before the error, or an empty map.
            e.printStackTrace();
        }
        return stringMap;
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValues) {
        // The framework returns this set, and Android documents that callers must not modify it.
        return preferences.getStringSet(key, defaultValues);
    }
}
