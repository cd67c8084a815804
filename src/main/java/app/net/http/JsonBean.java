/*
 * Base class for JSON replies. The constructor parses the source, reads three common fields with
 * defaults, then hands the whole object to the subclass's parseBody. parseBody runs before the
 * subclass's own field initializers, so those initializers can overwrite what it sets.
 */
package app.net.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBean {

    public int code = -1;
    public String message;
    public int status = 0;

    public JsonBean(String source) throws JSONException {
        // Malformed source throws JSONException out of the constructor.
        JSONObject json = new JSONObject(source);
        // A missing or non-numeric code stays at -1, which isSuccess treats as failure.
        code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 77), -1);
        message = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 147), "");
        status = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 139), 0);
        parseBody(json);
    }

    public abstract void parseBody(JSONObject json);

    public abstract boolean isValid();

    public final String getMessage() {
        return message;
    }

    public final boolean isSuccess() {
        // Success depends only on code being 0; status and isValid are not consulted.
        return code == 0;
    }

    public final int getStatus() {
        return status;
    }
}
