/*
 * Holds one request's name, version, payload and callback, and renders it as JSON text in
 * toString.
 */
package app.network.response;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.request.queue.AdLoadCallback;
import app.support.core.AdLogger;

import org.json.JSONObject;

public class RequestInfo {

    public int version = 1;
    public String name;

    public JSONObject json;
    public String payload;
    public AdLoadCallback executor;

    @Override
    public String toString() {
        // A preset json object wins outright; name, version and payload are then ignored.
        if (json != null) {
            return json.toString();
        }


        try {
            // Otherwise a fresh object is built from the three fields, with version defaulting to
            // 1; JSONObject.put drops a key whose value is null.
            JSONObject result = new JSONObject();
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), name);
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), version);
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), payload);
            return result.toString();
        } catch (Exception e) {
            AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 233), e);
        }


        // Reached only after put throws and the error is logged, so callers must handle null.
        return null;
    }
}
