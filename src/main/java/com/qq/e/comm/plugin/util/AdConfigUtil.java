/*
 * Looks up a per-placement integer limit for an ad type. Three groups of ad types each map to
 * their own settings key, which is read for the given placement id from the shared settings with
 * 50 as the fallback.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.AdEnvironment;

public class AdConfigUtil {
    // Other ad types use the default of 50.
    public static int getPositionLimit(AdType adType, String posId) {
        String key;
        // All types in one case group share a single key, so NATIVEEXPRESSAD, NATIVEUNIFIEDAD and
        // EXPRESS2 all read the same setting.
        switch (adType) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
            case EXPRESS2:
                key = HexDecryptUtils.decrypt(new byte[]{}, 250);
                break;
            case Banner2:
            case UNIFIED_BANNER:
                key = HexDecryptUtils.decrypt(new byte[]{}, 122);
                break;
            case INTERSTITIAL3:
            case UNIFIED_INTERSTITIAL:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 52);
                break;
            default:
                return 50;
        }
        return AdEnvironment.getInstance().getSettings().getIntForPlacement(key, posId, 50);
    }
}
