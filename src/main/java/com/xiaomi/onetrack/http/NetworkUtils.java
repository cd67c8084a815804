package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.Logger;

public class NetworkUtils {

    private static final String TAG = null;
    private static final int ERROR_CODE_16 = 16;
    private static final int ERROR_CODE_17 = ERROR_CODE_16 + 1;
    private static final int ERROR_CODE_18 = ERROR_CODE_16 + 2;
    private static final int ERROR_CODE_19 = ERROR_CODE_16 + 3;
    private static final int ERROR_CODE_20 = ERROR_CODE_16 + 4;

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

    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)
                    context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 66))).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == 1) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() == 0) {
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return OneTrack.NetType.MOBILE_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case ERROR_CODE_17:
                        return OneTrack.NetType.MOBILE_3G;
                    case 13:
                    case ERROR_CODE_18:
                    case ERROR_CODE_19:
                        return OneTrack.NetType.MOBILE_4G;
                    case ERROR_CODE_20:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            } else if (activeNetworkInfo.getType() == 9) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 225), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
