/*
 * Declares a single contract: turn an HttpRequest into an HttpResponse.
 */
package app.net.http;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

public interface HttpExecutor {
    public HttpResponse execute(HttpRequest httpRequest);
}
