/*
 * Reads a string or an int from a JSONObject and returns the caller's default when the key is
 * missing or the value cannot be converted, for example getInt on "abc".
 */
package app.asset.loader;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String getString(JSONObject jsonObject, String key, String defaultValue){
        String value = defaultValue;
        if(jsonObject.has(key)){
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                // Conversion errors are logged and the default is kept.
                e.printStackTrace();
            }
        }
        return value;
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue){
        int value = defaultValue;
        if(jsonObject.has(key)){
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
