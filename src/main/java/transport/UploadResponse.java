package transport;

/**
 * The status code and message of an event upload (analytics.report.HttpManager.postBody).
 */
public class UploadResponse {

    private final int statusCode;

    private final String message;

    public UploadResponse(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
