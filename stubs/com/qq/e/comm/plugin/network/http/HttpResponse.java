// Stand-in for the ad SDK's com.qq.e.comm.plugin.network.http.HttpResponse (outside code).
package com.qq.e.comm.plugin.network.http;

public class HttpResponse {
    private final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
