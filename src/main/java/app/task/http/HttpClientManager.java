package app.task.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.LogUtils;

import iiIiiIi.Iiiii1i;
import iiIiiIi.i1i1Ii1_2;
import iiIiiIi.iI11iI1i;
import iiIiiIi.iIIIiI1i;
import iiIiiIi.iIii1iII;
import iiIiiIi.iIiii1ii_2;
import iiIiiIi.iiI111I1;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {

    public static HttpClientManager instance;
    public HttpConfig config;
    public iIii1iII client;
    public static int ERROR_CODE = -1;

    public static String TAG = "HttpClientManager";

    public static ReentrantLock lock = new ReentrantLock();

    public HttpClientManager() {
        try {
            this.config = new HttpConfig();
            iIii1iII.iIIIiIiI_2 builder = new iIii1iII.iIIIiIiI_2();
            builder.i111i1ii((long) this.config.connectTimeout, TimeUnit.SECONDS);
            builder.i1IiiI1((long) this.config.readTimeout, TimeUnit.SECONDS);
            builder.iiIiiIi((long) this.config.writeTimeout, TimeUnit.SECONDS);
            builder.iiIIi1(Proxy.NO_PROXY);
            this.client = builder.iIIIiIiI();
        } catch (Exception e) {

        }
    }

    public static HttpClientManager getInstance() {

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

    public HttpResponse getWithParams(String url, Map<String, String> params) {

        iiI111I1.iIIIiIiI_2 builder = new iiI111I1.iIIIiIiI_2();
        builder.i111Ii(buildUrl(url, params));
        builder.iiIIi1();
        iiI111I1 request = builder.II1III1();

        HttpResponse response = new HttpResponse();
        try {

            iI11iI1i httpResponse = this.client.iI1I1ii1(request).iI1i1111();

            response.setCode(httpResponse.ii1IiIi());
            response.setMessage(httpResponse.iI1IIi11());
            response.setBody(httpResponse.iiIiiIi().string());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public HttpResponse get(String url) {
        return this.getWithParams(url, null);
    }

    public final String buildUrl(String url, Map<String, String> params) {

        if (params == null) {
            return url;
        }

        Boolean isFirst = true;

        StringBuilder sb = new StringBuilder(url);

        for (Map.Entry<String, String> item : params.entrySet()) {

            String separator = "";

            if (isFirst && !url.contains(HexDecryptUtils.decrypt(new byte[]{}, 213))) {

                separator = Base64DecryptUtils.decrypt(new byte[]{}, 56);
                sb.append(separator).append(item.getKey()).append(HexDecryptUtils.decrypt(new byte[]{}, 67)).append(item.getValue());
                isFirst = false;

            }

            separator = Base64DecryptUtils.decrypt(new byte[]{}, 57);

            sb.append(separator).append(item.getKey()).append(Base64DecryptUtils.decrypt(new byte[]{}, 182)).append(item.getValue());

        }

        return sb.toString();

    }

    public HttpResponse postWithBody(String url, iIIIiI1i requestBody) {

        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 79) + url + Base64DecryptUtils.decrypt(new byte[]{}, 46) + requestBody.toString());

        iiI111I1.iIIIiIiI_2 builder = new iiI111I1.iIIIiIiI_2();
        builder.i111Ii(url);
        builder.iI1iIiI1(requestBody);
        iiI111I1 request = builder.II1III1();

        HttpResponse response = new HttpResponse();

        try {
            iI11iI1i httpResponse = this.client.iI1I1ii1(request).iI1i1111();

            response.setCode(httpResponse.ii1IiIi());
            response.setMessage(httpResponse.iI1IIi11());
            response.setRawBody(httpResponse.iiIiiIi().bytes());

        } catch (Exception e) {

            LogUtils.logInfo(TAG, e.getMessage());

        }

        return response;

    }

    public HttpResponse postString(String url, String content) {
        return this.postWithMediaType(url, iIIIiI1i.i111i1ii(Iiiii1i.i111i1ii(Base64DecryptUtils.decrypt(new byte[]{}, 32)), content));
    }

    public HttpResponse postBinary(String url, byte[] content) {
        return this.postWithBody(url, iIIIiI1i.iI1i1111(Iiiii1i.i111i1ii(Base64DecryptUtils.decrypt(new byte[]{}, 164)), content));
    }

    public HttpResponse postOctets(String url, byte[] content) {
        return this.postWithMediaType(url, iIIIiI1i.iI1i1111(Iiiii1i.i111i1ii(HexDecryptUtils.decrypt(new byte[]{}, 87)), content));
    }

    public HttpResponse postWithMediaType(final String url, final iIIIiI1i requestBody) {

        LogUtils.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 42) + url + Base64DecryptUtils.decrypt(new byte[]{}, 12) + requestBody.toString());

        final iiI111I1.iIIIiIiI_2 builder = new iiI111I1.iIIIiIiI_2();
        builder.i111Ii(url);
        builder.iI1iIiI1(requestBody);
        iiI111I1 request = builder.II1III1();

        HttpResponse result = new HttpResponse();

        try {

            iI11iI1i response = this.client.iI1I1ii1(request).iI1i1111();

            result.setCode(response.ii1IiIi());
            result.setMessage(response.iI1IIi11());
            result.setBody(response.iiIiiIi().string());

        } catch (Exception e) {
            LogUtils.logInfo(TAG, e.getMessage());
        }

        return result;

    }


    public void requestAsync(final String url, Map<String, String> params, final HttpCallback callback, String mediaType) {

        try {

            iiI111I1.iIIIiIiI_2 builder = new iiI111I1.iIIIiIiI_2();
            builder.i111Ii(buildUrl(url, params));
            builder.iiI1II11(mediaType);
            builder.iiIIi1();

            iiI111I1 request = builder.II1III1();

            final HttpResponse result = new HttpResponse();

            this.client.iI1I1ii1(request).iIIIiIiI(new iIiii1ii_2() {
                // failure callback
                @Override
                public void iIIIiIiI(i1i1Ii1_2 httpCall, IOException exception) {

                    LogUtils.logDebug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 28) + exception.toString());

                    if (callback != null) {

                        result.setCode(ERROR_CODE);
                        result.setMessage(exception.getMessage());
                        callback.onResponse(result);

                    }

                }

                // response callback
                @Override
                public void ii1I1ii(i1i1Ii1_2 httpCall, iI11iI1i response) throws IOException {

                    LogUtils.logDebug(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 1) + response.toString());

                    if (callback != null) {

                        result.setCode(response.ii1IiIi());
                        result.setMessage(response.iI1IIi11());
                        result.setBody(response.iiIiiIi().string());
                        callback.onResponse(result);

                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
