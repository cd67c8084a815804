// Stand-in for the ad SDK's com.qq.e.comm.plugin.network.http.HttpRequest (outside code): url, method, headers.
package com.qq.e.comm.plugin.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }

    private final String url;
    private final HttpMethod method;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public HttpRequest(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return method + " " + url + " " + headers;
    }
}
