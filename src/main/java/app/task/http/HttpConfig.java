/*
 * Holds the settings HttpClientManager uses to build its client: three timeouts, in seconds and
 * each 60 by default, plus a header map. toString places each field between label strings and ends
 * with a closing brace.
 */
package app.task.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    public Map<String, String> headers;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;

    public HttpConfig() {
        // LinkedHashMap keeps headers in the order they were added, and toString prints them in
        // that order.
        this.headers = new LinkedHashMap();
        // Units are seconds because HttpClientManager passes these values with TimeUnit.SECONDS.
        this.connectTimeout = 60;
        this.readTimeout = 60;
        this.writeTimeout = 60;
    }

    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 51));
        localStringBuilder.append(this.connectTimeout);
        localStringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        localStringBuilder.append(this.headers);
        localStringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 163));
        localStringBuilder.append(this.readTimeout);
        localStringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 66));
        localStringBuilder.append(this.writeTimeout);
        localStringBuilder.append("}");
        return localStringBuilder.toString();
    }
}
