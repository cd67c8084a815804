/*
 * Throttles ad requests so that at most ten run at once on a shared thread pool, and holds the
 * rest in a first-in, first-out waiting deque. submit either starts a request or queues it. Each
 * run executes a task and then either turns a valid response into BaseAdInfo objects through
 * parseAds and applyRefreshConfig, or builds an ErrorInfo; the result goes to the request's
 * executor callback. The finally block calls onRequestFinished, which frees the slot and starts
 * the next waiting request, so both deques are state shared under the instance lock.
 */
package ad.request.queue;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.net.http.Result;
import app.network.response.ItemListResponse;
import app.network.response.RequestInfo;
import app.support.core.AdLogger;
import app.support.core.SdkContext;
import app.support.core.ThreadUtils;
import app.ad.error.ErrorInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求队列
 */
public class AdRequestQueue {

    /**
     * Cap on entries in activeQueue; the eleventh concurrent submit goes to waitingQueue instead.
     */
    private static final int MAX_CONCURRENT_COUNT = 10;
    //等待队列
    public final Deque<RequestInfo> waitingQueue = new ArrayDeque<>();
    //活动的队列
    public final Deque<RequestInfo> activeQueue = new ArrayDeque<>();

    /**
     * 提交请求信息到当前广告请求队列
     * @param requestInfo 当前广告请求信息
     */
    public synchronized void submit(RequestInfo requestInfo) {
        // Checking and adding under the lock keeps activeQueue at ten or fewer; executeRequest
        // only hands work to the pool, so the lock is held briefly.
        if (activeQueue.size() < MAX_CONCURRENT_COUNT) {
            activeQueue.add(requestInfo);
            executeRequest(requestInfo);
        } else {
            waitingQueue.add(requestInfo);
        }
    }

    /**
     * 请求广告
     * @param requestInfo 当前请求包含的广告信息
     */
    public final void executeRequest(final RequestInfo requestInfo) {
        // The body runs on a pool thread, so onAdsLoaded and onAdsFailed are called there, not on
        // the submitting thread.
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Result<ItemListResponse> result = TaskFactory.createTask()
                            .execute(SdkContext.getContext(), requestInfo);
                    // Success needs a non-null, successful result whose data reports itself valid;
                    // anything else is treated as a failure.
                    if (result != null && result.isSuccess() && result.getData().isValid()) {
                        List<BaseAdInfo> ads = parseAds(result.getData());
                        requestInfo.executor.onAdsLoaded(ads);
                    } else {
                        ErrorInfo errorInfo = new ErrorInfo();
                        if (result != null) {
                            // A nonzero server status takes precedence over the transport error; a
                            // status of 0 or missing data falls through to result.getError().
                            if (result.getData() != null && result.getData().getStatus() != 0) {
                                int status = result.getData().getStatus();
                                String message = result.getData().getMessage();
                                // Status 300255 is remapped to code 2002, and its message is
                                // replaced by buildUrl's output from the request name and payload;
                                // for example, payload "1" selects the second format.
                                if (status == 300255) {
                                    errorInfo.setErrorCode(2002);
                                    message = buildUrl(requestInfo.name, requestInfo.payload);
                                } else {
                                    errorInfo.setErrorCode(status);
                                }
                                errorInfo.setErrorMessage(message);
                                AdLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 175),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 51) + status);
                            } else {
                                // In this branch the error code comes from the result's error
                                // value rather than from the response body.
                                errorInfo.setErrorCode(result.getError().value());
                                AdLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 75),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 255) + errorInfo.getErrorCode());
                            }
                        } else {
                            // With no result at all, the ErrorInfo keeps whatever code and message
                            // it was constructed with.
                            AdLogger.e(HexDecryptUtils.decrypt(new byte[]{}, 214),
                                    HexDecryptUtils.decrypt(new byte[]{}, 40) + errorInfo.getErrorCode());
                        }
                        requestInfo.executor.onAdsFailed(errorInfo);
                    }
                } catch (Exception e) {
                    // Any exception from the task, from parsing or from a callback ends up here;
                    // this ErrorInfo gets only a message.
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setErrorMessage(Base64DecryptUtils.decrypt(new byte[]{}, 118));
                    requestInfo.executor.onAdsFailed(errorInfo);
                    AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                            Base64DecryptUtils.decrypt(new byte[]{}, 101), e);
                } finally {
                    // Runs on every path, so a slot is released even after an exception; without
                    // it activeQueue would stay full and waiting requests would never start.
                    onRequestFinished(requestInfo);
                }
            }
        });
    }

    /**
     * 请求完成的回调
     * @param requestInfo 当前完成请求的信息
     */
    public final synchronized void onRequestFinished(RequestInfo requestInfo) {
        // Synchronized with submit so the remove, poll and add happen as one step; remove matches
        // by equals and drops the first match.
        activeQueue.remove(requestInfo);
        if (waitingQueue.size() > 0) {
            // The oldest waiting request fills the freed slot, so the size of activeQueue is
            // unchanged.
            RequestInfo poll = waitingQueue.poll();
            activeQueue.add(poll);
            executeRequest(poll);
        }
    }

    /**
     * 从请求结果 解析到广告信息列表
     *
     * @param itemListResponse 请求结果
     * @return 广告信息列表
     */
    public final List<BaseAdInfo> parseAds(ItemListResponse itemListResponse) {
        List<BaseAdInfo> ads = new ArrayList<>();
        // A null or invalid response yields an empty list, never null.
        if (itemListResponse != null && itemListResponse.isValid()) {
            JSONArray adList = itemListResponse.getItems();
            JSONObject adSetObj = itemListResponse.getData();
            // Each item is parsed on its own, and a broken item is logged and skipped; three items
            // with one broken give two ads.
            for (int i = 0; i < adList.length(); i++) {
                try {
                    JSONObject adObj = adList.getJSONObject(i);
                    BaseAdInfo ad = GsonHolder.b().fromJson(adObj.toString(), BaseAdInfo.class);
                    // The same response-level data object supplies the refresh settings for every
                    // ad.
                    applyRefreshConfig(adSetObj, ad);
                    ads.add(ad);
                } catch (JSONException e) {
                    AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 117),
                            Base64DecryptUtils.decrypt(new byte[]{}, 201), e);
                }
            }
        }
        return ads;
    }

    /**
     * 把刷新间隔和最大轮播次数写入广告信息
     */
    public final void applyRefreshConfig(final JSONObject data, final BaseAdInfo baseAdInfo) {
        if (data == null || baseAdInfo == null) {
            return;
        }
        try {
            // optLong and optInt return 0 when a key is absent or not numeric, so the ad then gets
            // an interval of 0 and a max count of 0.
            long autoRefreshInterval = data.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 50));
            int autoRefreshMaxCount = data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 82));
            baseAdInfo.setRefreshInterval(autoRefreshInterval);
            baseAdInfo.setCirculationMaxTime(autoRefreshMaxCount);
        } catch (Exception e) {
            AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 184),
                    HexDecryptUtils.decrypt(new byte[]{}, 197), e);
        }
    }

    /**
     * 按环境标识拼接服务名
     *
     * @param serviceName  服务名称
     * @param requestFrame 环境标识，"0" 或 "1"
     * @return 拼接结果
     */
    public final String buildUrl(String serviceName, String requestFrame) {
        String formatUrl = "";
        // TextUtils.equals accepts null; a null or any other value falls to the third branch,
        // which ignores serviceName.
        if (TextUtils.equals(requestFrame, String.valueOf(0))) {
            formatUrl = Base64DecryptUtils.decrypt(new byte[]{}, 12) + serviceName
                    + HexDecryptUtils.decrypt(new byte[]{}, 103);
        } else if (TextUtils.equals(requestFrame, String.valueOf(1))) {
            formatUrl = HexDecryptUtils.decrypt(new byte[]{}, 253) + serviceName
                    + HexDecryptUtils.decrypt(new byte[]{}, 92);
        } else {
            formatUrl = HexDecryptUtils.decrypt(new byte[]{}, 93);
        }
        return formatUrl;
    }

}
