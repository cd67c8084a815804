// Stand-in for the ad SDK's com.qq.e.comm.plugin.network.HttpCallback (outside code).
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;

public interface HttpCallback {
    void onResponse(HttpRequest request, HttpResponse response);

    void onException(Exception e);
}
