/*
 * Shares one OkHttpClient for blocking GET and POST calls and for one asynchronous GET, copying
 * each reply into an HttpResponse. The constructor builds the client from HttpConfig timeouts with
 * proxies turned off, and getInstance hands out a single manager created under a lock. When a
 * blocking call throws, the returned HttpResponse keeps its defaults (code 500, empty message and
 * body). requestAsync reports through HttpCallback and uses ERROR_CODE on failure. GET URLs pass
 * through buildUrl, which appends the query parameters.
 */
package app.task.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {

    public static HttpClientManager instance;
    public HttpConfig config;
    public OkHttpClient client;
    /**
     * Code reported to the async callback on connection failure, kept apart from real HTTP
     * statuses.
     */
    public static int ERROR_CODE = -1;

    public static String TAG = "HttpClientManager";

    public static ReentrantLock lock = new ReentrantLock();

    public HttpClientManager() {
        try {
            this.config = new HttpConfig();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // HttpConfig values are read as seconds, so its default 60 gives a one-minute limit
            // for each of connect, read and write.
            builder.connectTimeout((long) this.config.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout((long) this.config.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout((long) this.config.writeTimeout, TimeUnit.SECONDS);
            // NO_PROXY makes every connection go direct, ignoring any system proxy setting.
            builder.proxy(Proxy.NO_PROXY);
            this.client = builder.build();
        } catch (Exception e) {

        }
    }

    public static HttpClientManager getInstance() {

        // The unlocked check skips the lock once the manager exists. The second check, made under
        // the lock, stops two threads that both saw null from each building a manager.
        if (instance == null) {

            lock.lock();

            if (instance == null) {
                instance = new HttpClientManager();
            }

            lock.unlock();

        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Blocks the caller until a reply or a timeout, so Android forbids calling it on the main
     * thread. On any exception the trace is printed and fields not yet set keep their defaults.
     */
    public HttpResponse getWithParams(String url, Map<String, String> params) {

        Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(url, params));
        builder.get();
        Request request = builder.build();

        HttpResponse response = new HttpResponse();
        try {

            Response httpResponse = this.client.newCall(request).execute();

            response.setCode(httpResponse.code());
            response.setMessage(httpResponse.message());
            // string() reads the whole body into memory and closes it.
            response.setBody(httpResponse.body().string());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * A null params map makes buildUrl return the URL untouched; request is just another name for
     * get.
     */
    public HttpResponse get(String url) {
        return this.getWithParams(url, null);
    }

    public HttpResponse request(String url) {
        return get(url);
    }

    /**
     * Appends each map entry as key, joiner, value, in the map's own iteration order. An empty or
     * null map leaves the URL unchanged. Keys and values are appended as given, with no encoding.
     */
    public final String buildUrl(String url, Map<String, String> params) {

        if (params == null) {
            return url;
        }

        Boolean isFirst = true;

        StringBuilder sb = new StringBuilder(url);

        for (Map.Entry<String, String> item : params.entrySet()) {

            String separator = "";

            // Only the first entry can take the opening separator, and only if the URL does not
            // already contain the marker string. Otherwise it falls through and takes the same
            // separator as later entries.
            if (isFirst && !url.contains(HexDecryptUtils.decrypt(new byte[]{}, 213))) {

                separator = Base64DecryptUtils.decrypt(new byte[]{}, 56);
                sb.append(separator).append(item.getKey()).append(HexDecryptUtils.decrypt(new byte[]{}, 67)).append(item.getValue());
                // Cleared after the first entry, so a two-entry map gets the opening separator
                // once and the second separator once.
                isFirst = false;
                continue;

            }

            separator = Base64DecryptUtils.decrypt(new byte[]{}, 57);

            sb.append(separator).append(item.getKey()).append(Base64DecryptUtils.decrypt(new byte[]{}, 182)).append(item.getValue());

        }

        return sb.toString();

    }

    /**
     * Stores the reply as raw bytes in rawBody and leaves body empty. requestBody must be non-null
     * because the debug log reads it before the try block.
     */
    public HttpResponse postWithBody(String url, RequestBody requestBody) {

        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 79) + url + Base64DecryptUtils.decrypt(new byte[]{}, 46) + requestBody.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);
        Request request = builder.build();

        HttpResponse response = new HttpResponse();

        try {
            Response httpResponse = this.client.newCall(request).execute();

            response.setCode(httpResponse.code());
            response.setMessage(httpResponse.message());
            response.setRawBody(httpResponse.body().bytes());

        } catch (Exception e) {

            // Failures are only logged, so the caller sees code 500 and a null rawBody.
            LogUtils.logInfo(TAG, e.getMessage());

        }

        return response;

    }

    /**
     * postString and postOctets go through postWithMediaType, so their replies arrive as text.
     * postBinary uses postWithBody and gets raw bytes.
     */
    public HttpResponse postString(String url, String content) {
        return this.postWithMediaType(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 32)), content));
    }

    public HttpResponse postBinary(String url, byte[] content) {
        return this.postWithBody(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 164)), content));
    }

    public HttpResponse postOctets(String url, byte[] content) {
        return this.postWithMediaType(url, RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 87)), content));
    }

    /**
     * Same flow as postWithBody, but the reply is read as a string into body.
     */
    public HttpResponse postWithMediaType(final String url, final RequestBody requestBody) {

        LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 42) + url + Base64DecryptUtils.decrypt(new byte[]{}, 12) + requestBody.toString());

        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);
        Request request = builder.build();

        HttpResponse result = new HttpResponse();

        try {

            Response response = this.client.newCall(request).execute();

            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());

        } catch (Exception e) {
            LogUtils.logInfo(TAG, e.getMessage());
        }

        return result;

    }


    /**
     * enqueue returns at once. Both callbacks run on OkHttp's worker threads, so HttpCallback is
     * never called on the main looper. mediaType is only attached as the request tag, not sent as
     * a header. If building the request throws, the trace is printed and the callback is never
     * called.
     */
    public void requestAsync(final String url, Map<String, String> params, final HttpCallback callback, String mediaType) {

        try {

            Request.Builder builder = new Request.Builder();
            builder.url(buildUrl(url, params));
            builder.tag(mediaType);
            builder.get();

            Request request = builder.build();

            final HttpResponse result = new HttpResponse();

            this.client.newCall(request).enqueue(new Callback() {
                // failure callback
                @Override
                public void onFailure(Call httpCall, IOException exception) {

                    LogUtils.logDebug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 28) + exception.toString());

                    if (callback != null) {

                        // On failure the callback gets code -1, the exception message and an empty
                        // body.
                        result.setCode(ERROR_CODE);
                        result.setMessage(exception.getMessage());
                        callback.onResponse(result);

                    }

                }

                // response callback
                @Override
                public void onResponse(Call httpCall, Response response) throws IOException {

                    LogUtils.logDebug(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 1) + response.toString());

                    if (callback != null) {

                        // Any HTTP status, including 404 or 500, arrives here rather than in
                        // onFailure, so the callback must check the code itself.
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        callback.onResponse(result);

                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
