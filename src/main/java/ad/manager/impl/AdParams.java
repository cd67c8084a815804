/*
 * Holds a key/value map parsed from a JSON config string and answers lookups against it, giving ""
 * for anything missing. loadParams has to succeed before any lookup can find a value, and a failed
 * load leaves whatever map was stored before untouched.
 */
package ad.manager.impl;

import app.loader.ConfigStore;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class AdParams {
    public HashMap<String, String> params = null;

    /**
     * The parsed map is kept only when it holds the key produced by the decrypt helper; otherwise
     * params is left as it was and false is returned.
     */
    public boolean loadParams(String configs) {
         String requiredKey = Base64DecryptUtils.decrypt(new byte[]{}, 213);
        HashMap<String, String> parsed = ConfigStore.parseJsonMap(configs);
        if (parsed.containsKey(requiredKey)) {
            params = parsed;
            return true;
        }
        return false;
    }

    public String getPlacementId() {
         String key = Base64DecryptUtils.decrypt(new byte[]{}, 105);
        return getParam(key);
    }

    public String getDefaultValue() {
        String key = HexDecryptUtils.decrypt(new byte[]{}, 67);
        return getParam(key);
    }

    /**
     * Falls back to "" both when no map has been loaded yet and when the key is absent, so callers
     * never receive null.
     */
    public String getParam(String key) {
        String result = null;
        if (params != null) {
            result = params.get(key);
        }
        if (result == null) {
            result = "";
        }

        return result;
    }
}
