/*
 * Sends GET requests, mostly fire-and-forget. The three shorter overloads all funnel into the
 * four-argument version. It logs the URL, builds an HttpGetRequest, copies any headers and hands
 * the request to the NetworkExecutor singleton at High or Low priority. With no callback, a
 * default one only logs the status code or the exception message.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.network.HttpCallback;
import com.qq.e.comm.plugin.network.HttpPriority;
import com.qq.e.comm.plugin.network.NetworkExecutor;
import com.qq.e.comm.plugin.network.http.HttpGetRequest;
import com.qq.e.comm.plugin.network.http.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;

import java.util.Map;

public class HttpRequester {
    /**
     * Defaults to high priority, no headers and the logging callback.
     */
    public static void requestGet(String url) {
        requestGet(url, true, null);
    }

    public static void requestGet(String url, boolean highPriority, HttpCallback httpCallback) {
        requestGet(url, highPriority, null, httpCallback);
    }

    public static void requestGet(String url, boolean highPriority) {
        requestGet(url, highPriority, null);
    }

    public static void requestGet(final String url, boolean highPriority, Map<String, String> headers, HttpCallback httpCallback) {
        // A null or empty URL is only logged. No request is sent and no callback method runs, so
        // callers get no onException for it.
        if (TextUtils.isEmpty(url)) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 131), new Object[0]);
            return;
        }
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 57) + url, new Object[0]);
        HttpRequest httpRequest = new HttpGetRequest(url, HttpRequest.HttpMethod.GET, null);
        // Headers are added in the map's iteration order, and a null map adds none.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 16), Logger.describe(httpRequest));
        // The url is final because both default callback methods read it.
        NetworkExecutor.getInstance().execute(httpRequest, highPriority ? HttpPriority.PriorityLevel.High : HttpPriority.PriorityLevel.Low, httpCallback == null ? new HttpCallback() {
            @Override // com.qq.e.comm.plugin.network.HttpCallback
            public void onResponse(HttpRequest request, HttpResponse httpResponse) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 103) + url + Base64DecryptUtils.decrypt(new byte[]{}, 11) + httpResponse.getStatusCode(), new Object[0]);
            }

            @Override // com.qq.e.comm.plugin.network.HttpCallback
            public void onException(Exception exc) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 85) + url + Base64DecryptUtils.decrypt(new byte[]{}, 154) + exc.getMessage());
            }
        } : httpCallback);
    }
}
