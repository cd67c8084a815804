/*
 * Builds a parameter map from values supplied by az, a timestamp, a value from MmkvStore and
 * caller text, signs it, serializes it to JSON, hex-encodes that JSON and appends it to a base URL
 * for an HTTP GET, then reads appId, appKey and region from a 200 response. sendReport does this
 * on the calling thread and returns a ReportResult. requestAsync runs it on the ThreadPoolManager
 * pool and hands the result to a ResultCallback. reportInBackground repeats the same steps on a
 * new thread and pushes the parsed fields to the ConfigCallback held in the static container
 * field. Both paths call signParams only after every other entry is in the map, because it hashes
 * whatever the map holds at that moment.
 */
package app.sdk.core.service.update;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.asset.loader.HashUtils;
import app.asset.loader.HexStringUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.MmkvStore;
import app.task.http.HttpRequest2;
import app.task.http.HttpResponse;
import app.task.thread.ThreadPoolManager;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {
    /**
     * One callback shared by every caller. reportInBackground calls it from its worker thread when
     * a response is parsed, so it has to be set through setConfigCallback before then.
     */
    public static ConfigCallback container;

    /**
     * JSONObject copies the map's entries, and toString emits them in the map's own iteration
     * order, so with a HashMap the field order in the body is not sorted.
     */
    public static String toJson(Map<String,?> map) {
        return new JSONObject(map).toString();
    }

    public static ConfigCallback getConfigCallback() {
        return container;
    }

    public static void requestAsync(final String jsonStr,final ResultCallback callback) {
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // This default is what the callback gets if requestReport throws, so onResult is
                // still called once per request. It carries only the constructor's region, with
                // appId and appKey null.
                ReportResult reportResult = new ReportResult();
                try {
                    reportResult = requestReport(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the pool thread, not the caller's, so the callback must do its own
                // thread switching if it touches UI.
                callback.onResult(reportResult);
            }
        });
    }

    public static ReportResult sendReport(String jsonStr) throws JSONException {
        ReportResult result = new ReportResult();
        // Base URL with no query data yet; the hex-encoded body is concatenated directly onto it
        // just before the request.
        String reportUrl = az.GuWMCWKoeMomPi(
                HexDecryptUtils.decrypt(new byte[]{},
                        192), Base64DecryptUtils.decrypt(new byte[]{},
                        103));
        HashMap<String, String> reportMap = new HashMap();
        String appId = az.WpgQbB();
        reportMap.put(Base64DecryptUtils.decrypt(new byte[]{},
                55), appId);
        String channelId = az.bMgcUmdcvkZrWecR();
        reportMap.put(Base64DecryptUtils.decrypt(new byte[]{},
                65), channelId);
        String sdkVersion = az.oMCZYb();
        reportMap.put(HexDecryptUtils.decrypt(new byte[]{},
                181), sdkVersion);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        reportMap.put(Base64DecryptUtils.decrypt(new byte[]{},
                144), timeStamp);
        reportMap.put(Base64DecryptUtils.decrypt(new byte[]{},
                242), jsonStr);
        // The empty default means a missing entry and an empty stored value both take the first
        // branch. That branch puts the az fallback under a different key from the one a stored
        // value would use.
        String imei = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{},
                62), "");
        // the stored id and the generated fallback go under different keys
        if(TextUtils.isEmpty(imei)) {
            imei = az.TddMcVtLfmNeZdOGMTM();
            reportMap.put(HexDecryptUtils.decrypt(new byte[]{},
                    81), imei);
        } else {
            reportMap.put(Base64DecryptUtils.decrypt(new byte[]{},
                    185), imei);
        }

        // The timestamp and jsonStr are already in the map here, so both feed the hash, and two
        // calls made in different milliseconds yield different signatures.
        signParams(reportMap);
        // Reads back the hash that signParams just stored and puts an upper-case copy under the
        // key below. If that key equals the one signParams used, the lower-case entry is replaced;
        // otherwise both go into the body.
        String sign = reportMap.get(Base64DecryptUtils.decrypt(new byte[]{},
                115)).toUpperCase();
        reportMap.put(HexDecryptUtils.decrypt(new byte[]{},
                167), sign);
        String reportBody = toJson(reportMap);
        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{},
                        111),
                HexDecryptUtils.decrypt(new byte[]{},
                        69) + reportBody);
        // The request is a GET with no body, so the JSON travels in the URL in hex form rather
        // than as raw JSON text.
        String post = HexStringUtils.toHex(reportBody);
        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{},
                        169),
                HexDecryptUtils.decrypt(new byte[]{},
                        147) + post);
        reportUrl += post;
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},
                        156),
                Base64DecryptUtils.decrypt(new byte[]{},
                        15) + reportUrl);
        HttpResponse response = new HttpRequest2().get(reportUrl);
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},
                        101),
                Base64DecryptUtils.decrypt(new byte[]{},
                        94) + response.toString());
        // Any status other than 200 leaves result at its defaults, with no exception thrown.
        if (response.getCode() == HttpURLConnection.HTTP_OK) {
            String responseStr = response.getBody();
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{},
                            146),
                    HexDecryptUtils.decrypt(new byte[]{},
                            253) + responseStr);
            // An empty body skips parsing. A non-empty body that is not valid JSON makes the
            // JSONObject constructor throw JSONException out of this method.
            if (responseStr.length() > 0) {
                JSONObject object = new JSONObject(responseStr);
                // Each of the three fields is optional on its own. For example, a response holding
                // only the appKey field leaves region at the constructor value and appId null.
                if (object.has(HexDecryptUtils.decrypt(new byte[]{},
                        26))) {
                    result.appId = object.getString(HexDecryptUtils.decrypt(new byte[]{},
                            141));
                }
                if (object.has(HexDecryptUtils.decrypt(new byte[]{},
                        212))) {
                    result.appKey = object.getString(Base64DecryptUtils.decrypt(new byte[]{},
                            78));
                }
                if (object.has(HexDecryptUtils.decrypt(new byte[]{},
                        201))) {
                    result.region = object.getString(HexDecryptUtils.decrypt(new byte[]{}, 0));
                }
            }
        }
        return result;
    }

    /**
     * Plain pass-through, so requestAsync and sendReport share one code path.
     */
    public static ReportResult requestReport(String jsonStr) throws JSONException {
        return sendReport(jsonStr);
    }

    public static void setConfigCallback(ConfigCallback callback) {
        container = callback;
    }

    // Joins the non-empty parameters in key order, appends the signing key and stores the hash in the map
    public static void signParams(HashMap<String, String> map) {
        StringBuffer paramsStr = new StringBuffer();
        // Copying into a TreeMap orders keys by natural String order, so the hashed string does
        // not depend on HashMap iteration. For example, keys "b" and "a" are appended as "a" and
        // then "b".
        TreeMap<String, String> treeMap = new TreeMap<>(map);
        Set<Map.Entry<String, String>> entries = treeMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            // Entries with a null or empty value add nothing to the signed string, nor does the
            // entry whose key equals the decrypted string. Because of this, an empty identifier
            // never shows up in the hash.
            if(next.getValue() != null && next.getValue().length() > 0
                    && !Base64DecryptUtils.decrypt(new byte[]{},
                    199).equals(next.getKey()) ) {
                // Each kept entry adds key, separator, value and terminator in that order, so the
                // hash input is a flat run of such pairs.
                paramsStr.append(next.getKey()).append(Base64DecryptUtils.decrypt(new byte[]{},
                        197)).append(next.getValue()).append(Base64DecryptUtils.decrypt(new byte[]{},
                        253));
            }
        }
        // The az value is appended after all pairs, so it is always the last part of the hashed
        // string and is never itself a map entry.
        paramsStr.append(HexDecryptUtils.decrypt(new byte[]{}, 96)).
                append(az.fmGQjIVjABnhoO());
        String encryAppKey = HashUtils.hashQuietly(paramsStr.toString());
        // This writes into the caller's map. Callers read the hash back from it rather than from a
        // return value.
        map.put(Base64DecryptUtils.decrypt(new byte[]{},
                125), encryAppKey);
    }

    /**
     * Takes no state into account and returns the same value on every call.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static void reportInBackground(final String info) {
        // An empty info string makes the call a no-op: no thread starts and the ConfigCallback is
        // not called.
        if(info.length() > 0) {
            // Each call starts a fresh thread instead of using ThreadPoolManager, so calls run
            // concurrently with no ordering between their responses.
            new Thread() {
                @Override
                public void run() {
                    try {
                        String reportUrl = az.GuWMCWKoeMomPi(Base64DecryptUtils.decrypt(new byte[]{},
                                        26),
                                HexDecryptUtils.decrypt(new byte[]{},
                                        38));
                        HashMap<String, String> reportMap = new HashMap();
                        reportMap.put(Base64DecryptUtils.decrypt(new byte[]{},
                                119), az.WpgQbB());
                        reportMap.put(Base64DecryptUtils.decrypt(new byte[]{},
                                19), az.bMgcUmdcvkZrWecR());
                        reportMap.put(Base64DecryptUtils.decrypt(new byte[]{},
                                121), az.oMCZYb());
                        reportMap.put(HexDecryptUtils.decrypt(new byte[]{}, 226),
                                String.valueOf(System.currentTimeMillis()));
                        reportMap.put(Base64DecryptUtils.decrypt(new byte[]{},
                                        90), info);
                        String imei = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{},
                                120), "");
                        if(TextUtils.isEmpty(imei)) {
                            reportMap.put(HexDecryptUtils.decrypt(new byte[]{},
                                            12),
                                    az.TddMcVtLfmNeZdOGMTM());
                        } else {
                            reportMap.put(HexDecryptUtils.decrypt(new byte[]{},
                                    125), imei);
                        }

                        ReportSender.signParams(reportMap);
                        String sign = reportMap.get(HexDecryptUtils.decrypt(new byte[]{},
                                29)).toUpperCase();
                        reportMap.put(HexDecryptUtils.decrypt(new byte[]{},
                                16), sign);
                        String reportBody = ReportSender.toJson(reportMap);
                        LogUtils.logTrace(Base64DecryptUtils.decrypt(new byte[]{},
                                        12),
                                Base64DecryptUtils.decrypt(new byte[]{},
                                        101) + reportBody);
                        String encode = HexStringUtils.toHex(reportBody);
                        LogUtils.logTrace(HexDecryptUtils.decrypt(new byte[]{},
                                        160),
                                Base64DecryptUtils.decrypt(new byte[]{},
                                        204) + encode);
                        reportUrl = reportUrl + encode;
                        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},
                                        255),
                                HexDecryptUtils.decrypt(new byte[]{},
                                        188) + reportUrl);
                        HttpResponse response = new HttpRequest2().get(reportUrl); // 发送数据

                        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},
                                        42),
                                HexDecryptUtils.decrypt(new byte[]{},
                                        17) + response.toString());
                        if (response.getCode() == HttpURLConnection.HTTP_OK) {
                            String responseStr = response.getBody();
                            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{},
                                            48),
                                    Base64DecryptUtils.decrypt(new byte[]{},
                                            4) + responseStr);
                            if (responseStr.length() > 0) {
                                JSONObject object = new JSONObject(responseStr);
                                // Unlike sendReport, all three values start from decrypted
                                // defaults here, so onConfig receives a value for every field the
                                // response omits.
                                String appId = HexDecryptUtils.decrypt(new byte[]{},
                                        139);
                                String region = HexDecryptUtils.decrypt(new byte[]{},
                                        23);
                                String appKey = Base64DecryptUtils.decrypt(new byte[]{},
                                        21);
                                if (object.has(HexDecryptUtils.decrypt(new byte[]{},
                                        152)))
                                    appId = object.getString(HexDecryptUtils.decrypt(new byte[]{},
                                            198));
                                if (object.has(Base64DecryptUtils.decrypt(new byte[]{},
                                        55)))
                                    region = object.getString(HexDecryptUtils.decrypt(new byte[]{},
                                            206));
                                if (object.has(Base64DecryptUtils.decrypt(new byte[]{},
                                        200)))
                                    appKey = object.getString(Base64DecryptUtils.decrypt(new byte[]{},
                                            83));
                                // Called on this worker thread, and only after a 200 response with
                                // a non-empty body that parses.
                                ReportSender.getConfigCallback().onConfig(appKey, appId, region);
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public interface ConfigCallback {
        void onConfig(String appKey, String appId, String region);
    }

    public interface ResultCallback {
        void onResult(ReportResult result);
    }

    /**
     * Mutable holder filled in field by field by sendReport. Its constructor presets region only,
     * so appId and appKey stay null unless the response supplies them.
     */
    public static class ReportResult {
        public String region;
        public String appId;
        public String appKey;

        public ReportResult() {
            region = Base64DecryptUtils.decrypt(new byte[]{},
                    169);
        }
    }
}
