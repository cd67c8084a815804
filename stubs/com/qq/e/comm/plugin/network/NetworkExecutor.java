// Stand-in for the ad SDK's com.qq.e.comm.plugin.network.NetworkExecutor (outside code): sends each request over
// HttpURLConnection on a background thread (high priority on its own pool) and hands the answer to the callback.
package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkExecutor {
    private static final NetworkExecutor INSTANCE = new NetworkExecutor();

    private final ExecutorService high = Executors.newFixedThreadPool(2);
    private final ExecutorService low = Executors.newSingleThreadExecutor();

    public static NetworkExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(final HttpRequest request, HttpPriority.PriorityLevel priority, final HttpCallback callback) {
        (priority == HttpPriority.PriorityLevel.High ? high : low).execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setRequestMethod(request.getMethod().name());
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                    HttpResponse response = new HttpResponse(connection.getResponseCode());
                    if (callback != null) {
                        callback.onResponse(request, response);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
