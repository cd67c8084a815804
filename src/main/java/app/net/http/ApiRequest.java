/*
 * Base of a typed HTTP API call: a subclass builds the request and parses the JSON reply into a
 * JsonBean, and this class drives the rest. executeRequest stores the credentials, builds the
 * request, adds the SDK parameter, signs it, sends it through the given HttpExecutor and turns the
 * reply into a Result. The appId and appSecret fields carry the credentials from executeRequest to
 * signRequest, so they must be set before signing. Any exception along the way becomes an
 * EXCEPTION failure.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.network.RequestSigner;
import app.support.core.AdLogger;
import app.support.core.UuidHelper;
import app.util.stream.StreamUtils;

import org.json.JSONObject;

/**
 * 网络请求抽象基类
 * 提供网络请求执行和响应解析功能
 *
 * @param <T> 继承自JsonBean的响应数据类型
 */
public abstract class ApiRequest<T extends JsonBean> {

    // API名称
    public final String apiName;

    // 应用ID
    public String appId;

    // 应用密钥
    public String appSecret;

    /**
     * 构造函数
     *
     * @param apiName API名称
     */
    public ApiRequest(String apiName) {
        // A null or empty API name is refused here, so apiName is never empty afterwards.
        if (TextUtils.isEmpty(apiName)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 71));
        }
        this.apiName = apiName;
        System.currentTimeMillis();
    }

    /**
     * 构建HTTP请求
     *
     * @return HTTP请求对象
     */
    public abstract HttpRequest buildRequest();

    /**
     * 解析响应数据
     *
     * @param jsonString JSON字符串
     * @return 解析后的数据对象
     */
    public abstract T parse(String jsonString);

    /**
     * 获取标签前缀
     *
     * @return 标签前缀
     */
    public abstract String getTagPrefix();

    /**
     * 获取SDK版本
     *
     * @return SDK版本
     */
    public final String getSdkVersion() {
        // Comes from UuidHelper.randomId() on every call; addSdkHeader sends it as a request
        // parameter.
        return UuidHelper.randomId();
    }

    /**
     * 获取日志标签
     *
     * @return 日志标签
     */
    public final String getLogTag() {
        // Built anew on each call from the subclass prefix plus two fixed suffixes.
        return getTagPrefix() + HexDecryptUtils.decrypt(new byte[]{}, 34) + Base64DecryptUtils.decrypt(new byte[]{}, 130);
    }

    /**
     * 响应回调，可由子类重写
     *
     * @param response 响应对象
     * @param timestamp 时间戳
     */
    public void onResponse(HttpResponse response, long timestamp) {
    }

    /**
     * 提取响应体
     *
     * @param response 响应对象
     * @return 响应体字符串
     */
    public final String extractBody(HttpResponse response) {
        if (response == null || response.getBody() == null) {
            return null;
        }
        
        byte[] bytes = StreamUtils.readAll(response.getBody());
        if (bytes == null) {
            return null;
        }
        
        // Bytes become text in the platform default charset, and the whole body is logged before
        // returning.
        String responseBody = new String(bytes);
        AdLogger.info(getLogTag(), String.format(HexDecryptUtils.decrypt(new byte[]{}, 30), responseBody));
        return responseBody;
    }

    /**
     * 解析响应
     *
     * @param response HTTP响应
     * @return 解析结果
     */
    public final Result<T> parseResponse(HttpResponse response) {
        String responseBody = extractBody(response);
        // Checks run in a fixed order: empty body, unparseable body, server failure flag, then
        // missing content; the first that hits decides the Result.
        if (TextUtils.isEmpty(responseBody)) {
            AdLogger.warn(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 99));
            return Result.failure(Error.NULL_RESPONSE);
        } else {
            T responseBean = parse(responseBody);
            if (responseBean == null) {
                AdLogger.warn(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 184));
                return Result.failure(Error.INVALID_RESPONSE);
            } else if (!responseBean.isSuccess()) {
                AdLogger.warn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 162) + responseBean.getMessage());
                // The parsed bean stays with the SERVER and NO_CONTENT errors so the caller can
                // still read its message.
                return Result.of(responseBean, Error.SERVER);
            } else if (!responseBean.isValid()) {
                AdLogger.warn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 172));
                return Result.of(responseBean, Error.NO_CONTENT);
            } else {
                return Result.success(responseBean);
            }
        }
    }

    /**
     * 执行请求
     *
     * @param httpClient HTTP客户端
     * @param context 上下文
     * @param appId 应用ID
     * @param appSecret 应用密钥
     * @return 结果对象
     */
    public final Result<T> executeRequest(HttpExecutor httpClient, Context context, String appId, String appSecret) {
        try {
            // The credentials go into fields first because signRequest reads them from there.
            this.appId = appId;
            this.appSecret = appSecret;
            HttpRequest httpRequest = buildRequest();
            HttpRequest requestWithHeader = addSdkHeader(httpRequest);
            // Signing follows addSdkHeader so the signature is computed over parameters that
            // already include the SDK value.
            signRequest(requestWithHeader);
            AdLogger.info(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 221) + requestWithHeader.toString());

            // Taken just before sending, so onResponse receives the moment the request started;
            // subclasses may override it.
            long requestTimestamp = System.currentTimeMillis();
            HttpResponse httpResponse = httpClient.execute(requestWithHeader);
            onResponse(httpResponse, requestTimestamp);
            return parseResponse(httpResponse);
        } catch (Exception e) {
            // An Exception from building, signing, sending or parsing ends here; a null from
            // buildRequest also lands here once toString is called on it.
            AdLogger.errorTrace(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 22), e);
            return Result.failure(Error.EXCEPTION);
        }
    }

    /**
     * 执行请求
     *
     * @param context 上下文
     * @param appId 应用ID
     * @param appSecret 应用密钥
     * @param params 请求参数
     * @return 结果对象
     */
    public final Result<T> execute(Context context, String appId, String appSecret, JSONObject params) {
        // A new HttpClient is made for each call, and the work passes to executeRequest.
        HttpExecutor httpClient = new HttpClient();
        return executeRequest(httpClient, context, appId, appSecret);
    }

    /**
     * 添加SDK头信息
     *
     * @param request HTTP请求
     * @return 添加头信息后的HTTP请求
     */
    public final HttpRequest addSdkHeader(HttpRequest request) {
        if (request == null)
            return null;
        
        String sdkVersion = getSdkVersion();
        request.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 105), sdkVersion);
        return request;
    }

    /**
     * 对请求进行签名
     *
     * @param request HTTP请求
     */
    public final void signRequest(HttpRequest request) {
        if (request == null) {
            AdLogger.warn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 138));
        } else if (!TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.appSecret)) {
            String appId = this.appId;
            // The app id is added before signing so RequestSigner.sign sees it among the
            // parameters; the signature parameter, added afterwards, is not covered.
            request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 103), appId);
            String signature = RequestSigner.sign(request.getHost(), request.getPath(), request.getParams(), this.appSecret);
            request.addParam(HexDecryptUtils.decrypt(new byte[]{}, 118), signature);
        } else {
            // Without both an app id and a secret the request goes out unsigned, with a warning
            // logged.
            AdLogger.warn(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 134));
        }
    }

    /**
     * 执行请求（简化版）
     *
     * @param context 上下文
     * @param appId 应用ID
     * @param appSecret 应用密钥
     * @return 结果对象
     */
    public final Result<T> executeSimple(Context context, String appId, String appSecret) {
        return execute(context, appId, appSecret, null);
    }
}
