package analytics.session;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of an event upload: the device's model and system, and the (empty) list the events go into.
 */
public class DeviceInfoCollector {

    public static DeviceInfoCollector instance;

    public static DeviceInfoCollector getInstance() {
        if (instance == null) {
            instance = new DeviceInfoCollector();
        }
        return instance;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("sdk_int", Build.VERSION.SDK_INT);
        if (SessionTracker.getInstance().context != null) {
            json.put("package", SessionTracker.getInstance().context.getPackageName());
        }
        // EventUploader reads the list under two hidden names: uploadPending's (43) and sendEvent's (33)
        json.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), new JSONArray());
        json.put(Base64DecryptUtils.decrypt(new byte[]{}, 33), new JSONArray());
        return json;
    }
}
