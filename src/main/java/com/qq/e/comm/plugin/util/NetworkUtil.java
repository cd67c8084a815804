/*
 * Answers connectivity questions for networking code: whether a network is connected, which mobile
 * network type is active, and how to follow HTTP redirects by hand. getNetworkType2 reads the
 * mobile network type. For LTE on Android 10 and above, when a setting allows, it passes that type
 * to resolveNetworkCode. resolveNetworkCode reads the telephony service state, preferring the
 * default data subscription's state via reflection, and returns code 10013 when isRoaming matches
 * the state text. followRedirects reopens connections for 301, 302 and 303 responses up to a
 * configurable limit, carrying over timeouts and request headers, and reports the outcome.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams2;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtil {
    /**
     * Returns networkType unchanged unless the feature flag is on and the service state text
     * satisfies isRoaming, in which case it returns 10013; any exception also falls back to
     * networkType.
     */
    public static int resolveNetworkCode(Context context, int networkType) {
        int roaming;
        if (AdEnvironment.getInstance().getFeatureConfig().isServiceStateCheckEnabled()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 165));
                int subscriptionId = getDataSubscriptionId();
                ServiceState serviceState = null;
                // getDataSubscriptionId yields INVALID_SUBSCRIPTION_ID below Android N, so the
                // reflective lookup is skipped on those versions.
                if (subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    // Per-subscription service state is looked up by reflection
                    final String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 222);
                    try {
                        Method method = TelephonyManager.class.getDeclaredMethod(methodName, int.class);
                        method.setAccessible(true);
                        serviceState = (ServiceState) method.invoke(telephonyManager, subscriptionId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // If the reflective call failed or was skipped, the TelephonyManager's own
                // getServiceState is used instead.
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
                roaming = 10013;
                if (serviceState != null && NetworkUtil.isRoaming(serviceState.toString())) {
                    return roaming;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return networkType;
    }

    public static String getNetworkType2() {
        Context context = AdEnvironment.getInstance().getContext();
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 226))).getActiveNetworkInfo();
            // Only an active mobile connection yields a value; a non-mobile or absent network
            // returns null, and so does any exception.
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 132));
                int networkType = telephonyManager.getNetworkType();
                // An unknown telephony type (0) is replaced by the active NetworkInfo's subtype,
                // for example 13 when that subtype is LTE.
                if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    networkType = activeNetworkInfo.getSubtype();
                }
                // Only LTE (13) on API 29 or higher with this setting at 1, its default, goes
                // through resolveNetworkCode, so the result can be "10013" instead of "13".
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AdEnvironment.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 195), 1) == 1) {
                    return String.valueOf(resolveNetworkCode(context, networkType));
                }
                return networkType + "";
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns the first connection that answers with a non-redirect code, or null for null input.
     * On each redirect it disconnects and opens a connection to the target in a header field,
     * resolved against the current URL.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection httpURLConnection) throws IOException {
        if (httpURLConnection != null) {
            // The limit defaults to 3 hops. Request properties are read here, before connect(),
            // because URLConnection refuses to expose them once connected.
            int maxRedirects = AdEnvironment.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 2), 3);
            int connectTimeout = httpURLConnection.getConnectTimeout();
            int readTimeout = httpURLConnection.getReadTimeout();
            Map<String, List<String>> requestProperties = httpURLConnection.getRequestProperties();
            HttpURLConnection connection = httpURLConnection;
            int i = 0;
            while (i < maxRedirects) {
                connection.connect();
                int responseCode;
                try {
                    responseCode = connection.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    throw new IOException(e.getMessage());
                }
                if (!isRedirectCode(responseCode)) {
                    break;
                }
                String headerField = connection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 12));
                connection.disconnect();
                connection = (HttpURLConnection) new URL(connection.getURL(), headerField).openConnection();
                connection.setConnectTimeout(connectTimeout);
                connection.setReadTimeout(readTimeout);
                if (requestProperties != null) {
                    for (Map.Entry<String, List<String>> next : requestProperties.entrySet()) {
                        String key = next.getKey();
                        List<String> value = next.getValue();
                        if (value != null && !value.isEmpty()) {
                            for (String addRequestProperty : value) {
                                connection.addRequestProperty(key, addRequestProperty);
                            }
                        }
                    }
                }
                i++;
            }
            // i reaches the limit only when every hop returned a redirect: with a limit of 3,
            // three redirects in a row throw, and the third target is opened but never connected.
            // A limit of 0 throws at once without connecting.
            if (i == maxRedirects) {
                ReportManager.report(100322, null, Integer.valueOf(maxRedirects));
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 175) + maxRedirects + Base64DecryptUtils.decrypt(new byte[]{}, 90) + connection.getURL());
            }
            // Followed redirects are reported with the hop count and the original and final URLs.
            if (i > 0) {
                ReportParams2 reportParams2 = new ReportParams2();
                String url = httpURLConnection.getURL().toString();
                reportParams2.put(HexDecryptUtils.decrypt(new byte[]{}, 113), url);
                String redirectedUrl = connection.getURL().toString();
                reportParams2.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), redirectedUrl);
                ReportManager.report(100342, null, Integer.valueOf(i), reportParams2);
            }
            return connection;
        } else {
            return null;
        }
    }

    /**
     * Only 301, 302 and 303 are followed; any other code, such as 307, is returned to the caller
     * as is.
     */
    public static boolean isRedirectCode(int responseCode) {
        return responseCode == 302 || responseCode == 301 || responseCode == 303;
    }


    /**
     * True only when the active network reports isConnected and its state is CONNECTED; a null
     * context, a missing service or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo;
        boolean connected = false;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 19));
        if (connectivityManager == null) {
            return false;
        }
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnected()) {
                    if (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                    }
                }
            }
        } catch (Throwable unused) {
            return false;
        }
        return connected;
    }


    /**
     * True only for non-empty text that contains either of two decrypted marker strings.
     */
    public static boolean isRoaming(String serviceState) {
        return !TextUtils.isEmpty(serviceState) && (serviceState.contains(HexDecryptUtils.decrypt(new byte[]{}, 29)) || serviceState.contains(HexDecryptUtils.decrypt(new byte[]{}, 37)));
    }


    /**
     * getDefaultDataSubscriptionId exists from API 24; earlier versions get
     * INVALID_SUBSCRIPTION_ID.
     */
    public static int getDataSubscriptionId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

}
