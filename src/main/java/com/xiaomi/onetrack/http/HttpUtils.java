/*
 * Sends HTTP requests over HttpURLConnection for the tracking code and returns each response body
 * as a String, or null when the exchange fails. sendBytes writes a raw byte body with device and
 * client headers, while sendParams and fetch both go through request, which turns a map into a
 * query string with buildQuery and, when asked, adds a signature from signParams.
 * checkUrlAvailable probes a URL by hand-following redirects and treats only server errors, or
 * request failures, as unavailable. Every public method makes its own connection and closes it
 * again, so no connection state is shared between calls.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    /**
     * Public parameter names kept as decoded constants so other classes use exactly the same
     * strings as this one.
     */
    public static final String PARAM_C = Base64DecryptUtils.decrypt(new byte[]{}, 47);
    public static final String PARAM_D = Base64DecryptUtils.decrypt(new byte[]{}, 226);
    public static final String PARAM_E = Base64DecryptUtils.decrypt(new byte[]{}, 206);
    public static final String PARAM_F = Base64DecryptUtils.decrypt(new byte[]{}, 173);
    public static final String PARAM_G = HexDecryptUtils.decrypt(new byte[]{}, 248);
    private static final int MAX_REDIRECTS = 3; // Upper bound on followed redirects
    public static final int CONNECT_TIMEOUT = 10 * 1000; // Timeout for connecting in ms.
    public static final int READ_TIMEOUT = 15 * 1000; // Timeout for a read in ms.
    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 227);
    private static final String RESERVED_VALUE_ONE = Base64DecryptUtils.decrypt(new byte[]{}, 173);
    private static final String RESERVED_VALUE_TWO = HexDecryptUtils.decrypt(new byte[]{}, 216);
    private static final String RESERVED_VALUE_THREE = Base64DecryptUtils.decrypt(new byte[]{}, 203);
    private static final String RESERVED_VALUE_FOUR = HexDecryptUtils.decrypt(new byte[]{}, 141);
    private static final String RESERVED_VALUE_FIVE = Base64DecryptUtils.decrypt(new byte[]{}, 36);
    private static final String RESERVED_VALUE_SIX = Base64DecryptUtils.decrypt(new byte[]{}, 133);

    /**
     * Only static helpers live here, so a private constructor keeps the class from being
     * instantiated.
     */
    private HttpUtils() {

    }

    /**
     * Posts data unchanged and returns the body decoded with a fixed charset; any IOException is
     * logged and turned into a null return rather than thrown, despite the throws clause.
     */
    public static String sendBytes(String url, byte[] data) throws IOException {
        Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 177) + url + Base64DecryptUtils.decrypt(new byte[]{}, 86) + data.length);
        InputStream input = null;
        OutputStream out = null;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 46));
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 13));
            // The second entry of the config values array is sent as a header and logged below, so
            // the array must hold at least two entries or this throws outside the IOException
            // handler.
            String devId = ConfigManager.getInstance().getConfigValues()[1];
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 170), devId);
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 113), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 145), NetworkUtils.getNetworkType(ContextHolder.getContext()).toString());
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 105), ContextHolder.getClientInfo());
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 28));
            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 79) + devId);
            // Headers must all be set before the output stream is opened, because the connection
            // is committed once writing begins.
            out = conn.getOutputStream();
            out.write(data, 0, data.length);
            out.flush();

            int respCode = conn.getResponseCode();
            // HttpURLConnection throws from getInputStream on error status codes, so those
            // responses end in the catch block and a null result.
            input = conn.getInputStream();
            byte[] respData = IoUtils.readBytes(input);
            Logger.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 170), url, respCode));
            return new String(respData, Base64DecryptUtils.decrypt(new byte[]{}, 234));
        } catch (IOException e) {
            Logger.error(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 74), url, e.getMessage()));
        } finally {
            IoUtils.close(input);
            IoUtils.close(out);
            IoUtils.close(conn);
        }
        return null;
    }

    /**
     * Signs the parameters by default; the three-argument overload lets a caller skip the
     * signature.
     */
    public static String sendParams(String url, Map<String, String> data) throws IOException {
        return sendParams(url, data, true);
    }

    public static String sendParams(String url, Map<String, String> data, boolean needSig) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 35), url, data, needSig);
    }

    /**
     * An empty URL counts as available without any request, and any status other than 3xx or 5xx
     * (including 4xx) counts as available too.
     */
    public static boolean checkUrlAvailable(String url) {
        // Turn off the automatic redirect
        if (TextUtils.isEmpty(url)) {
            Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 143));
            return true;
        }
        int redirectTimes = 0;
        int responseCode = 0;
        HttpURLConnection httpURLConnection = null;
        String tmpUrl = url;
        // redirectTimes only grows on a pass that follows a 3xx, so up to four requests are made:
        // after the third followed redirect a further 3xx leaves the loop and the URL is reported
        // available.
        while (redirectTimes < MAX_REDIRECTS) {
            // On a 3xx response the connection stays open so the next pass can read its location header
            boolean redirecting = false;
            try {
                // The previous pass left its 3xx connection open, so the header that names the
                // next target is read from it before it is replaced.
                if (responseCode / 100 == 3) {
                    redirectTimes++;
                    tmpUrl = httpURLConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 157));
                    Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 236) + tmpUrl);
                }
                httpURLConnection = (HttpURLConnection) new URL(tmpUrl).openConnection();
                // Redirects are turned off so each hop is seen and counted here instead of inside
                // HttpURLConnection.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                httpURLConnection.setConnectTimeout(HttpUtils.CONNECT_TIMEOUT);
                httpURLConnection.setReadTimeout(HttpUtils.READ_TIMEOUT);
                responseCode = httpURLConnection.getResponseCode();
                Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 150) + tmpUrl + Base64DecryptUtils.decrypt(new byte[]{}, 189) + responseCode);
                if (!(responseCode / 100 == 5 || responseCode / 100 == 3)) {
                    return true;
                }
                if (responseCode / 100 == 3) {
                    redirecting = true;
                    continue;
                }
            } catch (ProtocolException e) {
                // A ProtocolException whose message holds a particular text is treated as
                // reachable; any other ProtocolException or exception falls through to the false
                // return below.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(Base64DecryptUtils.decrypt(new byte[]{}, 229))) {
                    Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 182));
                    return true;
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 62) + e.getMessage());
            } finally {
                // Skipping the close while redirecting keeps the 3xx connection readable on the
                // next pass.
                if (!redirecting) {
                    try {
                        IoUtils.close(httpURLConnection);
                    } catch (Exception ignored) {
                    }
                }
            }
            // Reached after a 5xx status or a failed request.
            return false;
        }
        Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 107));
        try {
            IoUtils.close(httpURLConnection);
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Sends no parameters and no signature.
     */
    public static String fetch(String url) throws IOException {
        return fetch(url, null, false);
    }

    /**
     * Signs the parameters unless the three-argument form says otherwise.
     */
    public static String fetch(String url, Map<String, String> data) throws IOException {
        return fetch(url, data, true);
    }

    public static String fetch(String url, Map<String, String> data, boolean needSig) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 80), url, data, needSig);
    }

    /**
     * method is a label chosen by fetch or sendParams; one label puts the query string in the URL,
     * another writes it as a form body, and all failures are caught, logged and returned as null.
     */
    private static String request(String method, String url, Map<String, String> data, boolean needSig) {
        InputStream input = null;
        OutputStream out = null;
        HttpURLConnection conn = null;
        String paramString = null;
        String newUrl = url;
        try {
            // With a null map paramString stays null, so neither the URL nor the body gets
            // parameters.
            if (data != null) {
                paramString = buildQuery(data, needSig);
            }
            // The query is appended after a separator only when this label matches, and the
            // original url is still the one logged below.
            if (HexDecryptUtils.decrypt(new byte[]{}, 73).equals(method) && paramString != null) {
                newUrl = url + Base64DecryptUtils.decrypt(new byte[]{}, 145) + paramString;
            }
            conn = (HttpURLConnection) new URL(newUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (Base64DecryptUtils.decrypt(new byte[]{}, 91).equals(method)) {
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 156));
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 244).equals(method)) {
                // With no parameters this branch sets no method and writes no body, so the
                // connection keeps its default method.
                if (null != paramString) {
                    conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 174));
                    conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 81), Base64DecryptUtils.decrypt(new byte[]{}, 51));
                    conn.setDoOutput(true);
                    byte[] entity = paramString.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 98));
                    out = conn.getOutputStream();
                    out.write(entity, 0, entity.length);
                    out.flush();
                }
            }
            int respCode = conn.getResponseCode();
            input = conn.getInputStream();
            byte[] respData = IoUtils.readBytes(input);
            Logger.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 235), url, respCode));
            return new String(respData, HexDecryptUtils.decrypt(new byte[]{}, 155));
        } catch (Exception e) {
            Logger.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 67), e);
        } finally {
            IoUtils.close(input);
            IoUtils.close(out);
            IoUtils.close(conn);
        }
        return null;
    }

    /**
     * Joins the map as encoded key=value pairs in the map's own iteration order, skipping null or
     * empty keys and replacing null values with a constant.
     */
    private static String buildQuery(Map<String, String> data, boolean needSig) {
        StringBuilder sb = new StringBuilder();
        try {
            Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // The separator goes before every pair but the first, so no trailing separator
                    // is left.
                    if (sb.length() > 0) {
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 208));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), HexDecryptUtils.decrypt(new byte[]{}, 85)));
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                    sb.append(URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[]{}, 236) : entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 248)));
                }
            }
            // The signature covers the full map passed in, not the encoded text, and is appended
            // as one more pair; with an empty map the query is just that pair.
            if (needSig) {
                String sig = signParams(data);
                if (sb.length() > 0) {
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 27));
                }
                sb.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 105)));
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 82));
                sb.append(URLEncoder.encode(sig, Base64DecryptUtils.decrypt(new byte[]{}, 248)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 88));
        }
        return sb.toString();
    }

    /**
     * Builds the signing text from keys in sorted order, so the result does not depend on map
     * order; for {b=2, a=1} the text is "a1b2" followed by a fixed suffix, then hex-digested.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder keyValueBuilder = new StringBuilder();
        // A null map still yields a digest of the suffix alone.
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    // Keys and values are joined with no separator, and a null value adds the text
                    // null through StringBuilder.
                    keyValueBuilder.append(key).append(params.get(key));
                }
            }
        }
        keyValueBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 114));
        return DigestUtils.digestStringHex(keyValueBuilder.toString());
    }
}
