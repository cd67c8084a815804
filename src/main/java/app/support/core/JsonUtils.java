package app.support.core;

import org.json.JSONObject;

public class JsonUtils {

    // the text escaped for a JSON string, without the quotes
    public static String encode(String text) {
        String quoted = JSONObject.quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }
}
