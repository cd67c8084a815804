/*
 * Mutable result of an HttpClientManager call. Text replies are stored in body and byte replies in
 * rawBody. The constructor's defaults, code 500 with empty message and body, stay in place when a
 * request throws before the setters run, so an untouched object reads as a failed call. toString
 * prints body, code, timestamp and message.
 */
package app.task.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResponse {
    public int code;
    public String message;
    public String body;
    /**
     * Stays null unless setRawBody is called, which HttpClientManager does only in postWithBody.
     */
    public byte[] rawBody;
    /**
     * No setter here changes it, so it stays 0 unless assigned directly.
     */
    public long timestamp;

    public HttpResponse() {
        // A caller checking for 200 therefore treats an object never filled by a reply as a
        // failure.
        this.code = 500;
        this.message = "";
        this.body = "";
        this.timestamp = 0;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public byte[] getRawBody() {
        return this.rawBody;
    }

    public void setRawBody(byte[] rawBody) {
        this.rawBody = rawBody;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 132));
        sb.append(this.body);
        sb.append("'");
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 219));
        sb.append(this.code);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 22));
        sb.append(this.timestamp);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 87));
        sb.append(this.message);
        sb.append("'}");
        return sb.toString();
    }
}
