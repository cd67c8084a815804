/*
 * Classifies the active connection through getNetType, which returns -1 for a connection judged to
 * be Wi-Fi, the telephony network type for a cellular one, or 0 when nothing is connected or a
 * lookup fails. toNetState maps those codes to a NetState, and getNetStateName, isWifi and
 * isNetAllowed all build on that mapping. Separate helpers read the first five IMSI characters and
 * the first non-loopback IPv4 address, which can also be returned Base64-encoded.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 该类主要处理网络状态相关内容
 */
public final class NetworkUtils {

    public static String getNetStateName(Context context) {
        NetState netState = getNetState(context);
        return netState.name();
    }

    /**
     * Returns null when the IMSI is missing or shorter than five characters, or when anything
     * throws, such as a service lookup, the cast, or a refused permission.
     */
    public static String getSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{},5));
            String imsi = tm.getSubscriberId(); // imsi
            if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) { // imsi前5位是运营商信息
                return imsi.substring(0, 5);
            }
        } catch (Exception e) {
            //  ignore exception
        }
        return null;
    }

    public static boolean isConnected(Context context) {
        return getNetState(context) != null;
    }

    public static NetState getNetState(Context context) {
        int netType = getNetType(context);
        return toNetState(netType);
    }

    /**
     * Any code not listed falls through to NONE, including 0 from getNetType. For example, -1
     * gives WIFI, 13 (LTE) gives MN4G, and an unlisted type gives NONE.
     */
    public static NetState toNetState(int netType) {
        NetState netState = NetState.NONE;
        if (netType == -1) {
            netState = NetState.WIFI;
        } else {
            if (netType == TelephonyManager.NETWORK_TYPE_EDGE
                    || netType == TelephonyManager.NETWORK_TYPE_GPRS
                    || netType == TelephonyManager.NETWORK_TYPE_CDMA
                    || netType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || netType == TelephonyManager.NETWORK_TYPE_IDEN) {
                netState = NetState.MN2G;
            } else if (netType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || netType == TelephonyManager.NETWORK_TYPE_UMTS
                    || netType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || netType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || netType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || netType == TelephonyManager.NETWORK_TYPE_HSPA
                    || netType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || netType == TelephonyManager.NETWORK_TYPE_EHRPD
                    || netType == TelephonyManager.NETWORK_TYPE_HSPAP) {
                netState = NetState.MN3G;
            } else if (netType == TelephonyManager.NETWORK_TYPE_LTE) {
                netState = NetState.MN4G;
            }
        }
        return netState;
    }

    // 获取当前的网络
    public static int getNetType(Context context) {
        try {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},58));
            final NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                boolean isWifi = false;
                // From API 16 on, Wi-Fi is inferred from the network being unmetered, so any
                // unmetered link also yields -1. Older versions compare the connection type.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) { // JELLY_BEAN : 16
                    isWifi = !cm.isActiveNetworkMetered();
                } else {
                    isWifi = (info.getType() == ConnectivityManager.TYPE_WIFI);
                }
                if (isWifi) {
                    return -1;//wifi
                }
                // A metered connection reports the telephony network type here, which may itself
                // be 0 and then maps to NONE.
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},100));
                return telManager.getNetworkType();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static boolean isWifi(Context context) {
        NetState netState = getNetState(context);
        return NetState.WIFI.equals(netState);
    }

    /**
     * 是否允许当前网络状态
     * @param netType AdNetType
     */
    public static boolean isNetAllowed(Context context, int netType) {
        NetState netState = getNetState(context);
        if (netState == NetState.NONE) {
            return false;
        }
        if (netState == NetState.WIFI) {
            return AdNetType.isWifiAllowed(netType);
        } else if (netState == NetState.MN2G) {
            return AdNetType.is2GAllowed(netType);
        } else if (netState == NetState.MN3G) {
            return AdNetType.is3GAllowed(netType);
        } else if (netState == NetState.MN4G) {
            return AdNetType.is4GAllowed(netType);
        } else {
            return false;
        }
    }

    /**
     * Returns null when no address was found. It returns an empty string if encoding throws.
     * NO_WRAP keeps the output on one line with no trailing newline.
     */
    public static String getLocalIpBase64() {
        String locIp = getLocalIp();
        if (TextUtils.isEmpty(locIp)) {
            return null;
        }
        String encodedLocIp = "";
        try {
            encodedLocIp = Base64.encodeToString(locIp.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            // ignore exception
        }
        return encodedLocIp;
    }

    // 获取本机IP
    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIp = networkInterface.getInetAddresses(); enumIp.hasMoreElements(); ) {
                    InetAddress intetAddress = enumIp.nextElement();
                    if (!intetAddress.isLoopbackAddress() && (intetAddress instanceof Inet4Address)) {
                        return intetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
