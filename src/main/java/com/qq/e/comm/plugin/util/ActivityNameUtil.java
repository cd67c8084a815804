/*
 * Resolves the component class names the plugin uses for its download service and its ad
 * activities: general, landscape, portrait, and reward-video landscape and portrait. Each getter
 * asks CustomPkgConstants first. Only when that returns null does it fall back to a built-in name
 * produced by one of the string decrypt helpers. The methods share no state and can be called in
 * any order.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

public class ActivityNameUtil {
    public static String getDownLoadServiceName() {
        String downloadServiceName = CustomPkgConstants.getDownLoadServiceName();
        // Only null triggers the fallback; an empty string from CustomPkgConstants is returned
        // unchanged.
        downloadServiceName = downloadServiceName == null ? Base64DecryptUtils.decrypt(new byte[]{}, 15) : downloadServiceName;
        return downloadServiceName;
    }

    public static String getAdActivityName() {
        String adActivityName = CustomPkgConstants.getADActivityName();
        // Same pattern as the download service name, but this fallback comes from HexDecryptUtils
        // rather than Base64DecryptUtils.
        adActivityName = adActivityName == null ? HexDecryptUtils.decrypt(new byte[]{}, 118) : adActivityName;
        return adActivityName;
    }

    public static String getLandscapeAdActivityName() {
        String landscapeADActivityName = CustomPkgConstants.getLandscapeADActivityName();
        landscapeADActivityName = landscapeADActivityName == null ? HexDecryptUtils.decrypt(new byte[]{}, 207) : landscapeADActivityName;
        return landscapeADActivityName;
    }

    public static String getPortraitAdActivityName() {
        String portraitADActivityName = CustomPkgConstants.getPortraitADActivityName();
        portraitADActivityName = portraitADActivityName == null ? Base64DecryptUtils.decrypt(new byte[]{}, 66) : portraitADActivityName;
        return portraitADActivityName;
    }

    /**
     * Reward-video activities have their own custom names, separate from the general landscape and
     * portrait ones above.
     */
    public static String getRewardvideoLandscapeAdActivityName() {
        String adActivityName = CustomPkgConstants.getRewardvideoLandscapeADActivityName();
        adActivityName = adActivityName == null ? HexDecryptUtils.decrypt(new byte[]{}, 190) : adActivityName;
        return adActivityName;
    }

    public static String getRewardvideoPortraitAdActivityName() {
        String adActivityName = CustomPkgConstants.getRewardvideoPortraitADActivityName();
        adActivityName = adActivityName == null ? Base64DecryptUtils.decrypt(new byte[]{}, 89) : adActivityName;
        return adActivityName;
    }
}
