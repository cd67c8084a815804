// Stand-in for the ad SDK's com.qq.e.comm.plugin.network.http.HttpGetRequest (outside code): a request without body.
package com.qq.e.comm.plugin.network.http;

public class HttpGetRequest extends HttpRequest {
    public HttpGetRequest(String url, HttpMethod method, byte[] body) {
        super(url, method);
    }
}
