package analytics.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogUtils;

import http.ByteEncoder;
import http.HttpResponse;
import http.MediaType;
import http.HttpClient;
import http.HttpRequest2;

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

    public HttpClient client;

    public HttpManager() {
        try {
            HttpClient.HttpClientBuilder builder = new HttpClient().newBuilder();
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(15L, TimeUnit.SECONDS);
            builder.writeTimeout(15L, TimeUnit.SECONDS);
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpResponse request(String url, byte[] bytes) {
        HttpResponse response = null;
        try {
            MediaType mediaType = MediaType.create(ByteEncoder.encode(HexDecryptUtils.decrypt(new byte[] {},
                    0xd7)), bytes);
            HttpRequest2.HttpRequestBuilder builder = new HttpRequest2.HttpRequestBuilder();
            builder.url(url);
            builder.body(mediaType);
            HttpRequest2 request = builder.build();
            response = client.newCall(request).execute();
            return response;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[] {},
                    0x36), HexDecryptUtils.decrypt(new byte[] {},
                                    0xa5) + throwable);
            return response;
        }
    }
}
