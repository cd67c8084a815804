/*
 * Carries the status code, status message and body stream of a reply. The contentSize argument is
 * accepted but not stored. HttpClient passes a null body for every non-200 status.
 */
package app.net.http;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {
    public int statusCode; // 状态码
    public String statusMessage;
    public InputStream body; // 响应主体

    public HttpResponse(int statusCode, String statusMessage, long contentSize, InputStream body) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.body = body;
    }
    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Only exactly 200 counts; 201 or 204 give false.
     */
    public boolean isOk() {
        return this.statusCode == HttpURLConnection.HTTP_OK;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getBody() {
        return body;
    }
}
