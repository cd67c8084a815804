/*
 * Sends byte arrays as HTTP POST bodies through one OkHttpClient and reduces each reply to its
 * status code and message. getInstance builds the client once. postBody runs the call
 * synchronously, so it blocks its calling thread for up to the configured timeouts.
 */
package analytics.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import transport.UploadResponse;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpManager {

    public static HttpManager instance;

    public static HttpManager getInstance(){
        if (instance == null){
            instance = new HttpManager();
        }
        return instance;
    }

    public OkHttpClient client;

    public HttpManager() {
        // If building fails, the exception is only printed and client stays null, so every later
        // postBody ends in its catch block.
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);
            builder.writeTimeout(15L, TimeUnit.SECONDS);
            // NO_PROXY makes requests connect directly and ignore any system proxy setting.
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UploadResponse postBody(String url, byte[] bytes) {
        UploadResponse response = null;
        try {
            RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[] {},
                    0xd7)), bytes);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(body);
            Request request = builder.build();
            // Try-with-resources closes the response, and non-2xx replies still produce an
            // UploadResponse because OkHttp does not throw on an HTTP status.
            try (Response httpResponse = client.newCall(request).execute()) {
                response = new UploadResponse(httpResponse.code(), httpResponse.message());
            }
            return response;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any failure, such as a timeout or an unreachable host, is logged, and the method
            // returns null unless the response was already built.
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[] {},
                    0x36), HexDecryptUtils.decrypt(new byte[] {},
                                    0xa5) + throwable);
            return response;
        }
    }
}
