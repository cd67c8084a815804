// Stand-in for the ad SDK's com.qq.e.comm.plugin.check.AdTypeChecker (outside code): which exposure config an ad
// falls under, by its type code (primary: 1, secondary: 2).
package com.qq.e.comm.plugin.check;

import com.qq.e.comm.plugin.model.AdInfo;

public class AdTypeChecker {
    public static boolean isPrimaryType(AdInfo adInfo) {
        return adInfo != null && adInfo.getType() == 1;
    }

    public static boolean isSecondaryType(AdInfo adInfo) {
        return adInfo != null && adInfo.getType() == 2;
    }
}
