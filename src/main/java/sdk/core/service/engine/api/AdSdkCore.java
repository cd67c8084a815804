/*
 * Posts each game-system call as one JSON body to systemUrl and routes the answer to a callback.
 * request builds the body from fixed identity fields plus the caller's name/value pairs and sends
 * it on a ThreadPoolManager thread. It reports code 0 with the body on HTTP 200, and otherwise the
 * HTTP code with the response message. The named calls differ only in which listener their
 * callback forwards to: responseListener, noticeListener or eventListener. setSystemUrl must come
 * first; until then each request fails at once with -1 on the caller's thread.
 */
package sdk.core.service.engine.api;

import android.text.TextUtils;

import com.config.SdkSettings;
import com.domain.DomainSettings;
import com.error.ErrorSdk;
import com.log.LogSdk;
import com.progress.ProgressSdk;
import com.reyun.tracking.utils.az;

import app.asset.loader.LogUtils;
import app.task.http.HttpClientManager;
import app.task.http.HttpResponse;
import app.task.thread.ThreadPoolManager;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game-server client: posts each request (its method and parameters as JSON) to the game system URL
 * and hands the answer (code 0 and the body) or the failure (the HTTP code, or -1 with no address) on.
 */
public class AdSdkCore {
    public static final String TAG = "AdSdkCore";
    /**
     * Created on the first instance() call, under the class lock.
     */
    public static AdSdkCore sInstance;

    /**
     * Empty until setSystemUrl. request reads it once per call, so changing it later does not
     * redirect requests already built.
     */
    public String systemUrl = "";
    /**
     * Each listener is read when an answer arrives, not when the request is sent; a null listener
     * means the answer is dropped.
     */
    public SdkSettings.ResponseListener responseListener;
    public DomainSettings.StatusListener statusListener;
    public ErrorSdk.ErrorListener errorListener;
    public LogSdk.Callback logListener;
    public SdkSettings.EventListener eventListener;
    public ProgressSdk.ProgressListener progressListener;
    public SdkSettings.MessageListener messageListener;
    public SdkSettings.NoticeListener noticeListener;

    /**
     * code is 0 on success, -1 when no URL is set, and otherwise comes from the HTTP response;
     * body is then the status message instead of the response body.
     */
    public interface Callback {
        void onResult(int code, String body);
    }

    public static synchronized AdSdkCore instance() {
        if (sInstance == null) {
            sInstance = new AdSdkCore();
        }
        return sInstance;
    }

    public void setSystemUrl(String url) {
        systemUrl = url;
    }

    public void setOnResponseListener(SdkSettings.ResponseListener listener) {
        responseListener = listener;
    }

    public void setOnStatusListener(DomainSettings.StatusListener listener) {
        statusListener = listener;
    }

    public void setOnErrorListener(ErrorSdk.ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnLogListener(LogSdk.Callback listener) {
        logListener = listener;
    }

    public void setOnEventListener(SdkSettings.EventListener listener) {
        eventListener = listener;
    }

    public void setOnProgressListener(ProgressSdk.ProgressListener listener) {
        progressListener = listener;
    }

    public void setOnMessageListener(SdkSettings.MessageListener listener) {
        messageListener = listener;
    }

    public void setOnNoticeListener(SdkSettings.NoticeListener listener) {
        noticeListener = listener;
    }

    // login (type 1001) and query (1002) of the game system
    public void gameSystemLogin(int type, String userId, String imei, String app, String xyx, int channelId, int subChannelId,
                                int strategyId, int adCall, String ext, String reportUrl, String bindUrl, String imiLink) {
        // Each argument is sent under its own parameter name, and the answer goes to
        // responseListener.
        request("gameSystemLogin", responseCallback(), "type", type, "userId", userId, "imei", imei, "app", app, "xyx", xyx,
                "channelId", channelId, "subChannelId", subChannelId, "strategyId", strategyId, "adCall", adCall, "ext", ext,
                "reportUrl", reportUrl, "bindUrl", bindUrl, "imiLink", imiLink);
    }

    public void gameSystemReport(int type, String app, int channelId, int subChannelId, int strategyId, String ext,
                                 String reportUrl, String bindUrl) {
        request("gameSystemReport", responseCallback(), "type", type, "app", app, "channelId", channelId,
                "subChannelId", subChannelId, "strategyId", strategyId, "ext", ext, "reportUrl", reportUrl, "bindUrl", bindUrl);
    }

    public void gameSystemBind(String app, String xyx, String reportUrl, String bindUrl, String webUrl, int type) {
        request("gameSystemBind", responseCallback(), "app", app, "xyx", xyx, "reportUrl", reportUrl, "bindUrl", bindUrl,
                "webUrl", webUrl, "type", type);
    }

    // notices, mail and user-data reports: the answer goes to the notice listener under the given key
    public void requestNotice(final String method, final String key) {
        // key is both sent as the "key" parameter and passed back to onNotice, so one listener can
        // tell different notice answers apart.
        request(method, new Callback() {
            @Override
            public void onResult(int code, String body) {
                if (noticeListener != null) {
                    noticeListener.onNotice(key, code, body);
                }
            }
        }, "key", key);
    }

    public Callback responseCallback() {
        return new Callback() {
            @Override
            public void onResult(int code, String body) {
                if (responseListener != null) {
                    // The argument order flips here: body first, then code.
                    responseListener.onResponse(body, code);
                }
            }
        };
    }

    // reports: the answer goes to the event listener with the given params
    public Callback eventCallback(final String params) {
        return new Callback() {
            @Override
            public void onResult(int code, String body) {
                if (eventListener != null) {
                    // params is the caller's string, handed back unchanged alongside the answer;
                    // this callback does not send it.
                    eventListener.onEvent(code, body, params);
                }
            }
        };
    }

    // keyValues: parameter names and values, in pairs
    public void request(final String method, final Callback callback, Object... keyValues) {
        // Captured once so the background post uses the URL as it was at call time.
        final String url = systemUrl;
        if (TextUtils.isEmpty(url)) {
            // In this case the callback runs synchronously on the caller's thread, while every
            // other answer arrives on a pool thread.
            callback.onResult(-1, "");
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            body.put("method", method);
            body.put("appid", az.WpgQbB());
            body.put("prjid", az.bMgcUmdcvkZrWecR());
            body.put("uuid", az.wzGJzsoiCyJsJuEguqo());
            // gameName and domainType are static settings read when the body is built, not when it
            // is sent.
            body.put("gameName", SdkSettings.gameName);
            body.put("domainType", DomainSettings.domainType);
            // Reads (name, value) pairs after the fixed fields. An odd trailing element is skipped
            // because i + 1 must stay in range, so ("a", 1, "b") sends only a=1. A pair named like
            // a fixed field, e.g. "method", overwrites it. Names must be Strings, or the cast
            // throws ClassCastException out of request.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                body.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // The body still goes out with whatever fields were put before the failure, e.g.
            // before a NaN double that JSONObject rejects.
            LogUtils.logInfo(TAG, e.toString());
        }
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The URL, body and response are logged only when SdkSettings.logFlag is 1.
                if (SdkSettings.logFlag == 1) {
                    LogUtils.logInfo(TAG, url + " " + body);
                }
                HttpResponse response = HttpClientManager.getInstance().postString(url, body.toString());
                if (SdkSettings.logFlag == 1) {
                    LogUtils.logInfo(TAG, response.toString());
                }
                // Only 200 counts as success; another 2xx code such as 201 goes down the failure
                // path with its message.
                if (response.getCode() == HttpURLConnection.HTTP_OK) {
                    callback.onResult(0, response.getBody());
                } else {
                    callback.onResult(response.getCode(), response.getMessage());
                }
            }
        });
    }
}
