/*
 * Immutable name/value pair used by HttpClient for request headers and for form parameters. The
 * constructor rejects a null name or value, so the getters never return null.
 */
package app.net.http;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpHeader extends Pair<String, String> {
    public HttpHeader(String name, String value) {
        super(name, value);
        if (name == null) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 4));
        }
        if (value == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 92));
        }

    }

    /**
     * Pair keeps the name in first and the value in second.
     */
    public String getValue() {
        return second;
    }

    public String getName() {
        return first;
    }

}
