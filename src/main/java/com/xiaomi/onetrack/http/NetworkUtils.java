/*
 * Reports whether the device has a usable network and classifies the active connection into a
 * OneTrack network type. Both methods get the ConnectivityManager from a Context and read the
 * active NetworkInfo. isNetworkAvailable takes its Context from ContextHolder, while
 * getNetworkType uses the one the caller passes in. Any exception is logged and turned into a
 * negative result (false or UNKNOWN), so neither method throws.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.Logger;

public class NetworkUtils {

    private static final String TAG = null;
    /**
     * Subtype codes from 16 upward are defined here as local constants so the switch below can
     * match them. They are numbered one apart from 16; for example, NETWORK_TYPE_NR is 16 + 4 =
     * 20.
     */
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = NETWORK_TYPE_GSM + 1;
    private static final int NETWORK_TYPE_IWLAN = NETWORK_TYPE_GSM + 2;
    private static final int NETWORK_TYPE_LTE_CA = NETWORK_TYPE_GSM + 3;
    private static final int NETWORK_TYPE_NR = NETWORK_TYPE_GSM + 4;

    /**
     * Returns false when ContextHolder has no Context, when no network is active, or when the
     * lookup throws. A network that is still connecting counts as available, so this can be true
     * before any traffic can flow.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkAvailable() {
        Context context = ContextHolder.getContext();
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo =
                        ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 104))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 208));
            }
        }
        return false;
    }

    /**
     * The checks run in a fixed order: not connected, then Wi-Fi, then mobile by subtype
     * generation, then Ethernet. Any other connected type falls through to the final UNKNOWN.
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)
                    context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 66))).getActiveNetworkInfo();
            // Unlike isNetworkAvailable, a network that is still connecting is reported here as
            // NOT_CONNECTED.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Maps the radio subtype to a generation. For example, subtype 13
                // (NETWORK_TYPE_LTE) gives MOBILE_4G, and an unlisted subtype such as 0 gives
                // UNKNOWN.
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case NETWORK_TYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case NETWORK_TYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case NETWORK_TYPE_IWLAN:
                    case NETWORK_TYPE_LTE_CA:
                        return OneTrack.NetType.MOBILE_4G;
                    case NETWORK_TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            // A null context causes a NullPointerException above, which this catch also handles,
            // so the caller gets UNKNOWN.
            Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 225), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
