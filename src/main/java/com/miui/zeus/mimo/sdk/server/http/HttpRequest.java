/*
 * Holds the parts of an outgoing HTTP request: URL, method (GET by default), and query parameters
 * and headers, both stored as HttpHeader name/value pairs. The constructor splits host and path
 * out of the URL once; setUrl later replaces only url, so host and path keep their parsed values.
 * buildUrl appends the parameters as a query only for GET, while toString appends them for any
 * method.
 */
package com.miui.zeus.mimo.sdk.server.http;

import android.text.TextUtils;

import app.net.http.HttpHeader;
import app.support.core.AdLogger;
import app.network.UrlParamUtils;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {

    public enum Method {
        POST, GET
    }

    public static final String TAG = "HttpRequest";

    public String url;
    public String host;
    public String path;
    public Method method = Method.GET;
    public List<HttpHeader> params = new ArrayList<>();
    public List<HttpHeader> headers = new ArrayList<>();

    public HttpRequest(String _url) {
        this.url = _url;
        int httpTagIndex = url.indexOf("://");
        if (httpTagIndex >= 0) {
            String refondUrl = url.substring(httpTagIndex + 3, url.length());
            int hostEndIndex = refondUrl.indexOf("/");
            // With no slash after the host, indexOf returns -1 and substring throws; create
            // catches that and returns null.
            host = refondUrl.substring(0, hostEndIndex);
            path = refondUrl.substring(hostEndIndex,
                    refondUrl.contains("?") ? refondUrl.indexOf("?") : refondUrl.length());
        }
    }

    /**
     * Returns null instead of throwing when construction fails, so callers must check the result.
     */
    public static HttpRequest create(String url) {
        try {
            return new HttpRequest(url);
        } catch (Exception e) {
            AdLogger.errorTrace(TAG, "Exception when building http request for " + url, e);
        }
        return null;
    }

    public String buildUrl() {
        if (method == Method.GET) {
            String urlBuilder = url;
            String paramsStr = UrlParamUtils.buildQuery(params);
            if (!url.contains("?")) {
                urlBuilder += "?";
            } else if (!TextUtils.isEmpty(paramsStr) && !url.endsWith("?") && !url.endsWith("&")) {
                urlBuilder += "&";
            }
            urlBuilder += paramsStr;
            return urlBuilder;
        }
        // Non-GET requests get the url back without their params.
        return url;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void addHeader(String key, String value) {
        this.headers.add(new HttpHeader(key, value));
    }

    /**
     * Returns the live list, so a caller's changes alter this request.
     */
    public List<HttpHeader> getHeaders() {
        return this.headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParam(String key, String value) {
        this.params.add(new HttpHeader(key, value));
    }

    public String getHost() {
        return host;
    }

    public Method getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public List<HttpHeader> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        try {
            StringBuilder result = new StringBuilder();
            boolean first = true;
            // Joins raw names and values by hand rather than through UrlParamUtils, so no encoding
            // is applied here.
            for (HttpHeader param : params) {
                if (first) {
                    first = false;
                } else {
                    result.append("&");
                }

                result.append(param.getName()).append("=").append(param.getValue());
            }

            StringBuilder builder = new StringBuilder(url);

            if (!url.contains("?")) {
                builder.append("?");
            } else if (result.length() > 0 && !url.endsWith("?") && !url.endsWith("&")) {
                builder.append("&");
            }

            builder.append(result);
            return builder.toString();
        } catch (Exception e) {
            // Any exception while building falls back to the bare url.
            return url;
        }
    }
}
