package app.deviceinfo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request's own part of an ad request body (ad.request.queue.ReportTask): the payload the loader gives
 * ("0" or "1", the kind of request).
 */
public class DeviceJsonBuilder {

    public static JSONObject build(Context context, String payload) {
        JSONObject json = new JSONObject();
        try {
            json.put("payload", payload);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
