package app.task.http;

// A GET through HttpClientManager, as its callers spell it.
public class HttpRequest2 {

    public interface Callback extends HttpCallback {
    }

    public HttpResponse get(String url) {
        return HttpClientManager.getInstance().get(url);
    }

    public HttpResponse request(String url) {
        return get(url);
    }
}
