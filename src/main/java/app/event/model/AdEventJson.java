/*
 * Turns an AdEvent2 plus extra string parameters into a JSONObject: eventToJson writes the event's
 * values into the caller's map under decoded keys, and mapToJson copies every map entry into a new
 * JSON object.
 */
package app.event.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import org.json.JSONObject;

public class AdEventJson {

    public static JSONObject mapToJson(Map<String, String> map) {
        JSONObject json = new JSONObject();
        // If a put fails, for example on a null key, the stack trace is printed and the object
        // comes back holding only the entries put before the failure.
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject eventToJson(AdEvent2 event, Map<String, String> paramMap) {
        // The caller's map is changed in place: eight entries overwrite any values already under
        // the same keys, and the map's other entries also end up in the JSON. A timestamp of 1500
        // is stored as the string "1500".
        String timestamp = event.getTimestamp() + "";
        paramMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), timestamp);

        String label = event.getLabel();
        paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 155), label);

        String type = event.getKind().a();
        paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 19), type);

        String network = event.getNetwork().a();
        paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 232), network);

        String action = event.getActionType().a();
        paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 207), action);

        String tag = event.getTag();
        paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 188), tag);
        String duration = event.getDuration() + "";
        paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 185), duration);
        paramMap.put(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 157));
        return mapToJson(paramMap);
    }
}
